package app.ui;

import androidx.compose.runtime.Composer;
import java.time.LocalDate;

import pk.edu.valnedor.culmswatcher.data.Snapshot;
import ui.screens.TodayKt;

/**
 * Renders DueSoonSection for the given snapshot and date in every mode.
 */
public final class SnapshotDateAction implements j3.e_2 {
    public final int mode;
    public final Snapshot snapshot;
    public final LocalDate date;
    public final j3.a_2 callback;
    public final int changed;

    public SnapshotDateAction(Snapshot snapshot, LocalDate date, j3.a_2 callback, int changed, int mode) {
        this.mode = mode;
        this.snapshot = snapshot;
        this.date = date;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        // Both arguments are cast before branching, so a wrong type throws before any section is
        // drawn.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (mode) {
            case 0:
                // changed | 1 passes a stored 0 as 1 and a stored 2 as 3.
                int updateChangedFlags = L.d_2.W(changed | 1);
                TodayKt.DueSoonSection(snapshot, date, callback, composer, updateChangedFlags);
                return W2.B_2.a;

            default:
                int updateChangedFlags2 = L.d_2.W(changed | 1);
                TodayKt.DueSoonSection(snapshot, date, callback, composer, updateChangedFlags2);
                return W2.B_2.a;
        }
    }
}
