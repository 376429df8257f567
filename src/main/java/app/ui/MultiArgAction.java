/*
 * Holds three untyped values and a mode, and on invocation casts the values to the types the
 * chosen composable needs. It then calls that composable with the Composer and flags made from the
 * stored changed value with its low bit set. The mode picks among account content, an assignment
 * item, a course header, the notices screen, an SMS item and a notification item. The casts happen
 * only at call time, so values of the wrong type for the stored mode fail with ClassCastException
 * then, not in the constructor.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import java.time.LocalDate;

import app.account.AccountViewModel;
import app.account.ScreensKt;
import pk.edu.valnedor.culmswatcher.data.Assignment;
import pk.edu.valnedor.culmswatcher.data.LmsNotification;
import pk.edu.valnedor.culmswatcher.data.Session;
import pk.edu.valnedor.culmswatcher.data.Sms;
import pk.edu.valnedor.culmswatcher.data.SyncState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class MultiArgAction implements Function2<Object, Object, Object> {
    public final int mode;
    /**
     * Typed only by use: mode 2 reads first as a String, modes 0, 1, 3 and 4 read it as an
     * AccountViewModel, and any other value reads it as an LmsNotification.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    public MultiArgAction(Object first, Object second, Object third, int changed, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (mode) {
            case 0:
                int updateChangedFlags = L.d_2.W(changed | 1);
                PartsKt.AccountContent((AccountViewModel) first, (SyncState) second, (Session) third, composer, updateChangedFlags);
                return Unit.INSTANCE;

            case 1:
                int updateChangedFlags2 = L.d_2.W(changed | 1);
                // Only the view model, assignment and date come from this object; the three nulls
                // and the trailing 56 are fixed at this call.
                RowsKt.AssignmentItem((AccountViewModel) first, (Assignment) second, (LocalDate) third, null, null, null, composer, updateChangedFlags2, 56);
                return Unit.INSTANCE;

            case 2:
                int updateChangedFlags3 = L.d_2.W(changed | 1);
                // A null third stays null through the Double cast, because casting null never
                // throws.
                RowsKt.CourseHeader((String) first, (String) second, (Double) third, composer, updateChangedFlags3);
                return Unit.INSTANCE;

            case 3:
                int updateChangedFlags4 = L.d_2.W(changed | 1);
                // Expects AccountViewModel, Function1 and Function0.
                ScreensKt.NoticesScreen((AccountViewModel) first, (Function1) second, (Function0) third, composer, updateChangedFlags4);
                return Unit.INSTANCE;

            case 4:
                int updateChangedFlags5 = L.d_2.W(changed | 1);
                PartsKt.SmsItem((AccountViewModel) first, (Sms) second, (LocalDate) third, composer, updateChangedFlags5);
                return Unit.INSTANCE;

            default:
                int updateChangedFlags6 = L.d_2.W(changed | 1);
                // Any mode above 4 ends here and needs LmsNotification, LocalDate and Function0.
                NotificationItemsKt.NotificationItem((LmsNotification) first, (LocalDate) second, (Function0) third, composer, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }
}
