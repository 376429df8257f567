/*
 * Draws sync information for an account view model and sync state with a given Composer, choosing
 * by kind between PartsKt.BannerContent and SyncScreenKt.SyncStatusPanel, and returns Unit.
 */
package app.ui;

import app.account.AccountViewModel;
import L.d_2;
import androidx.compose.runtime.Composer;
import pk.edu.valnedor.culmswatcher.data.SyncState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SyncStepTask implements Function2<Object, Object, Object> {
    public final int kind;
    public final AccountViewModel owner;
    public final SyncState syncState;
    public final int flags;

    /**
     * The third argument is flags and the fourth is kind, the reverse of the field order.
     */
    public SyncStepTask(AccountViewModel accountViewModel, SyncState syncState, int i, int i2) {
        this.kind = i2;
        this.owner = accountViewModel;
        this.syncState = syncState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only kind 0 calls BannerContent; kind 1 and every other kind call SyncStatusPanel with
        // the same arguments.
        switch (this.kind) {
            case 0:
                // The second argument is unboxed and dropped, so it must be a non-null Integer.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set on flags before d_2.W, so 0 becomes 1.
                int changed = d_2.W(this.flags | 1);
                PartsKt.BannerContent(this.owner, this.syncState, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed2 = d_2.W(this.flags | 1);
                SyncScreenKt.SyncStatusPanel(this.owner, this.syncState, composer2, changed2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed3 = d_2.W(this.flags | 1);
                SyncScreenKt.SyncStatusPanel(this.owner, this.syncState, composer3, changed3);
                return Unit.INSTANCE;
        }
    }
}
