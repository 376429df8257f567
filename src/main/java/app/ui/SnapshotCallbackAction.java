package app.ui;

import androidx.compose.runtime.Composer;
import pk.edu.valnedor.culmswatcher.data.Snapshot;
import ui.screens.SummariesKt;

/**
 * Every mode calls AttendanceList with the same snapshot and callback, so mode does not change the
 * output.
 */
public final class SnapshotCallbackAction implements j3.e_2 {
    public final int mode;
    public final Snapshot snapshot;
    public final j3.a_2 callback;
    public final int changed;

    public SnapshotCallbackAction(Snapshot snapshot, j3.a_2 callback, int changed, int mode) {
        this.mode = mode;
        this.snapshot = snapshot;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        // composerObj must be an L.p_2 and changedObj an Integer. Other types throw
        // ClassCastException.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (mode) {
            case 0:
                // The lowest bit is forced on, so a stored 6 is passed as 7.
                int updateChangedFlags = L.d_2.W(changed | 1);
                SummariesKt.AttendanceCard(snapshot, callback, composer, updateChangedFlags);
                return W2.B_2.a;

            case 1:
                int updateChangedFlags2 = L.d_2.W(changed | 1);
                SummariesKt.AttendanceCard(snapshot, callback, composer, updateChangedFlags2);
                return W2.B_2.a;

            default:
                int updateChangedFlags3 = L.d_2.W(changed | 1);
                SummariesKt.AttendanceCard(snapshot, callback, composer, updateChangedFlags3);
                return W2.B_2.a;
        }
    }
}
