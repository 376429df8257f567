/*
 * Calls PartsKt.showLastSync with an account view model, a stored long and flags adjusted through
 * d_2.W, given the Composer it is invoked with, and returns Unit.
 */
package app.ui;

import app.account.AccountViewModel;
import L.d_2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedTask implements Function2<Object, Object, Object> {
    public final AccountViewModel owner;
    public final long sequence;
    public final int flags;

    public TimedTask(AccountViewModel accountViewModel, long j, int i) {
        this.owner = accountViewModel;
        this.sequence = j;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of flags is set first, so flags 6 is passed as 7.
        int changed = d_2.W(this.flags | 1);
        PartsKt.showLastSync(this.owner, this.sequence, composer, changed);
        return Unit.INSTANCE;
    }
}
