/*
 * Renders one AttendanceRowItem from the stored view model, limits draft, attendance row, index
 * and enabled flag when invoked with a Composer. The stored changed value, with its low bit set,
 * goes through L.d_2.W to become the item's flags. All captured values are final, so repeated
 * calls draw the same row with the same arguments.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.account.AccountViewModel;
import pk.edu.valnedor.culmswatcher.data.AttendanceRow;
import pk.edu.valnedor.culmswatcher.data.LimitsDraft;
import app.ui.components.AttendanceRowItemKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LimitsDraftAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final AccountViewModel store;
    public final LimitsDraft draft;
    public final AttendanceRow row;
    public final int index;
    public final boolean enabled;
    public final int changed;

    public LimitsDraftAction(AccountViewModel store, LimitsDraft draft, AttendanceRow row, int index, boolean enabled, int changed, int mode) {
        this.mode = mode;
        this.store = store;
        this.draft = draft;
        this.row = row;
        this.index = index;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Every mode value leads to the same call with the same arguments; the two branches differ
        // only in their local names.
        switch (mode) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int flags = L.d_2.W(changed | 1);
                AttendanceRowItemKt.AttendanceRowItem(store, draft, row, index, enabled, composer, flags);
                return Unit.INSTANCE;

            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int flags2 = L.d_2.W(changed | 1);
                AttendanceRowItemKt.AttendanceRowItem(store, draft, row, index, enabled, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
