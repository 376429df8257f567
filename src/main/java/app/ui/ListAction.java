/*
 * Draws RowsKt.FileList for the stored view model and list whenever it is invoked with a Composer,
 * with flags taken from the stored changed value after its low bit is set.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import java.util.List;

import app.account.AccountViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final AccountViewModel store;
    public final List list;
    public final int changed;

    public ListAction(AccountViewModel store, List list, int changed, int mode) {
        this.mode = mode;
        this.store = store;
        this.list = list;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Mode 0 and every other mode make the same FileList call, so mode has no effect on the
        // output.
        switch (mode) {
            case 0:
                int ui1ChangedFlags = L.d_2.W(changed | 1);
                RowsKt.FileList(store, list, composer, ui1ChangedFlags);
                return Unit.INSTANCE;

            default:
                int bottomChangedFlags = L.d_2.W(changed | 1);
                RowsKt.FileList(store, list, composer, bottomChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
