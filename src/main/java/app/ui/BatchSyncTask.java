/*
 * Stores an account view model, six no-argument actions and an int of flags, and when invoked with
 * a Composer forwards them to ScreensKt.MessagesScreen, returning Unit.
 */
package app.ui;

import app.account.AccountViewModel;
import app.account.ScreensKt;
import L.d_2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class BatchSyncTask implements Function2<Object, Object, Object> {
    public final AccountViewModel owner;
    public final Function0 loadAction;
    public final Function0 saveAction;
    public final Function0 refreshAction;
    public final Function0 cancelAction;
    public final Function0 retryAction;
    public final Function0 finishAction;
    public final int flags;

    public BatchSyncTask(AccountViewModel accountViewModel, Function0 clickAction, Function0 clickAction2, Function0 clickAction3, Function0 clickAction4, Function0 clickAction5, Function0 clickAction6, int i) {
        this.owner = accountViewModel;
        this.loadAction = clickAction;
        this.saveAction = clickAction2;
        this.refreshAction = clickAction3;
        this.cancelAction = clickAction4;
        this.retryAction = clickAction5;
        this.finishAction = clickAction6;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the Composer is used; the second argument is unboxed and dropped, though a null or
        // non-Integer value still throws there.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags get bit 0 set before d_2.W; for example 2 becomes 3.
        int changed = d_2.W(this.flags | 1);
        // Actions go through in constructor order, so swapping two constructor arguments swaps
        // their places in MessagesScreen.
        ScreensKt.MessagesScreen(this.owner, this.loadAction, this.saveAction, this.refreshAction, this.cancelAction, this.retryAction, this.finishAction, composer, changed);
        return Unit.INSTANCE;
    }
}
