/*
 * Draws TodayKt.DueSoonSection for the stored snapshot, date and callback whenever invoked with a
 * Composer. The flags come from the stored changed value with its low bit set, and the Integer
 * argument is only unboxed and then dropped.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import java.time.LocalDate;

import pk.edu.valnedor.culmswatcher.data.Snapshot;
import ui.screens.TodayKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class SnapshotDateAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final Snapshot snapshot;
    public final LocalDate date;
    public final Function0 callback;
    public final int changed;

    public SnapshotDateAction(Snapshot snapshot, LocalDate date, Function0 callback, int changed, int mode) {
        this.mode = mode;
        this.snapshot = snapshot;
        this.date = date;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Both branches pass the same arguments to DueSoonSection, so every mode value gives the
        // same section.
        switch (mode) {
            case 0:
                // A stored changed of 0 gives 1 here, and a stored 1 stays 1.
                int updateChangedFlags = L.d_2.W(changed | 1);
                TodayKt.DueSoonSection(snapshot, date, callback, composer, updateChangedFlags);
                return Unit.INSTANCE;

            default:
                int updateChangedFlags2 = L.d_2.W(changed | 1);
                TodayKt.DueSoonSection(snapshot, date, callback, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
