/*
 * Puts one of nine composable calls behind a single two-argument function taking a Composer and an
 * Integer. The constructor fixes variant and two untyped arguments. invoke casts first and second
 * to the types the chosen callee expects and passes changedFlags, with its lowest bit set, through
 * L.d_2.W. The Integer argument is cast, but its value is discarded.
 */
package app.account;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import app.settings.UiComponentsKt;
import app.ui.components.UiUtils;
import app.ui.compose.ComposeUiHelpers;

import ui.screens.AbstractScreenDecoder;
import ui.screens2.UiHelpers;

import pk.edu.valnedor.culmswatcher.data.Announcement;
import pk.edu.valnedor.culmswatcher.data.ClassSlot;
import pk.edu.valnedor.culmswatcher.data.Lecture;
import pk.edu.valnedor.culmswatcher.data.SlotStatus;
import pk.edu.valnedor.culmswatcher.data.Snapshot;

import java.time.LocalDate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ComposableRestartInvoker implements Function2<Object, Object, Object> {
    public final int variant;
    /**
     * The runtime types of first and second depend on variant, for example String and Function0
     * for 0, or Modifier and T.a_2 for 3. A mismatch fails with ClassCastException in invoke, not
     * at construction.
     */
    public final Object first;
    public final Object second;
    public final int changedFlags;

    /**
     * The parameter order is flags, variant, first, second, which differs from the field order;
     * callers must follow it.
     */
    public ComposableRestartInvoker(int changedFlags, int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        int flags = this.changedFlags;
        Object second = this.second;
        switch (this.variant) {
            case 0:
                AbstractScreenDecoder.StudentTabContent((String) this.first, (Function0) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
            case 1:
                AbstractScreenDecoder.TabBar((String) this.first, (Function1) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
            case 2:
                UiComponentsKt.showAnimatedCount((Integer) this.first, (Modifier) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
            case 3:
                // Only this call passes a fifth argument, a trailing 0.
                UiComponentsKt.showSectionContainer((Modifier) this.first, (T.a_2) second, composer, L.d_2.W(flags | 1), 0);
                return Unit.INSTANCE;
            case 4:
                UiHelpers.AssignmentsScreen((AccountViewModel) this.first, (Function1) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
            case 5:
                ComposeUiHelpers.AnnouncementCard((Announcement) this.first, (LocalDate) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
            case 6:
                ComposeUiHelpers.LectureItem((AccountViewModel) this.first, (Lecture) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
            case 7:
                AbstractScreenDecoder.ExamsAndFees((Snapshot) this.first, (LocalDate) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
            // The default branch covers variant 8 and every value outside 0 to 7, casting to
            // ClassSlot and SlotStatus.
            default:
                UiUtils.SlotRow((ClassSlot) this.first, (SlotStatus) second, composer, L.d_2.W(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
