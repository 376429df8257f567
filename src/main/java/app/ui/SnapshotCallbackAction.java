/*
 * Draws SummariesKt.AttendanceCard with the stored snapshot and callback when invoked with a
 * Composer, passing flags built from the stored changed value with its low bit set. All fields are
 * final and fixed at construction.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import pk.edu.valnedor.culmswatcher.data.Snapshot;
import ui.screens.SummariesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class SnapshotCallbackAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final Snapshot snapshot;
    public final Function0 callback;
    public final int changed;

    public SnapshotCallbackAction(Snapshot snapshot, Function0 callback, int changed, int mode) {
        this.mode = mode;
        this.snapshot = snapshot;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Modes 0, 1 and any other value make identical AttendanceCard calls, so the stored mode
        // does not alter what is drawn.
        switch (mode) {
            case 0:
                // For a stored changed of 4, the value handed to L.d_2.W is 5.
                int updateChangedFlags = L.d_2.W(changed | 1);
                SummariesKt.AttendanceCard(snapshot, callback, composer, updateChangedFlags);
                return Unit.INSTANCE;

            case 1:
                int updateChangedFlags2 = L.d_2.W(changed | 1);
                SummariesKt.AttendanceCard(snapshot, callback, composer, updateChangedFlags2);
                return Unit.INSTANCE;

            default:
                int updateChangedFlags3 = L.d_2.W(changed | 1);
                SummariesKt.AttendanceCard(snapshot, callback, composer, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
