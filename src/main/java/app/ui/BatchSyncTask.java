package app.ui;

import app.account.AccountViewModel;
import app.account.ScreensKt;
import L.d_2;
import androidx.compose.runtime.Composer;
import W2.B_2;
import j3.a_2;
import j3.e_2;

/**
 * Passes the owner and the six actions to BatchSyncContent in constructor order, so swapping two
 * arguments at construction swaps their roles.
 */
public final class BatchSyncTask implements e_2 {
    public final AccountViewModel owner;
    public final a_2 loadAction;
    public final a_2 saveAction;
    public final a_2 refreshAction;
    public final a_2 cancelAction;
    public final a_2 retryAction;
    public final a_2 finishAction;
    public final int flags;

    public BatchSyncTask(AccountViewModel accountViewModel, a_2 clickAction, a_2 clickAction2, a_2 clickAction3, a_2 clickAction4, a_2 clickAction5, a_2 clickAction6, int i) {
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
        // The second argument is only unboxed and must be a non-null Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on, so flags 4 reaches d_2.W as 5.
        int changed = d_2.W(this.flags | 1);
        ScreensKt.MessagesScreen(this.owner, this.loadAction, this.saveAction, this.refreshAction, this.cancelAction, this.retryAction, this.finishAction, composer, changed);
        return B_2.a;
    }
}
