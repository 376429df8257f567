/*
 * Renders a time-based part of the today view from the stored snapshot and ZonedDateTime: mode 0
 * draws SlotNowNext and every other mode draws DaySlots. The flags passed on come from the stored
 * changed value with its low bit set, and the Integer argument only has to unbox.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import java.time.ZonedDateTime;

import pk.edu.valnedor.culmswatcher.data.Snapshot;
import ui.screens.TodayKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SnapshotTimeAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final Snapshot snapshot;
    public final ZonedDateTime time;
    public final int changed;

    public SnapshotTimeAction(Snapshot snapshot, ZonedDateTime time, int changed, int mode) {
        this.mode = mode;
        this.snapshot = snapshot;
        this.time = time;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (mode) {
            case 0:
                int ui1ChangedFlags = L.d_2.W(changed | 1);
                TodayKt.SlotNowNext(snapshot, time, composer, ui1ChangedFlags);
                return Unit.INSTANCE;

            case 1:
                int dayChangedFlags = L.d_2.W(changed | 1);
                TodayKt.DaySlots(snapshot, time, composer, dayChangedFlags);
                return Unit.INSTANCE;

            // Negative modes and any mode above 1 land here and draw DaySlots, exactly as mode 1
            // does.
            default:
                int bottomChangedFlags = L.d_2.W(changed | 1);
                TodayKt.DaySlots(snapshot, time, composer, bottomChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
