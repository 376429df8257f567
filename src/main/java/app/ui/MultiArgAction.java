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

/**
 * Mode decides both the target and how first, second and third are cast. An argument of the wrong
 * type throws ClassCastException on invoke.
 */
public final class MultiArgAction implements j3.e_2 {
    public final int mode;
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
                // Expects AccountViewModel, SyncState and Session, in that order.
                PartsKt.AccountContent((AccountViewModel) first, (SyncState) second, (Session) third, composer, updateChangedFlags);
                return W2.B_2.a;

            case 1:
                int updateChangedFlags2 = L.d_2.W(changed | 1);
                // Expects AccountViewModel, Assignment and LocalDate.
                RowsKt.AssignmentItem((AccountViewModel) first, (Assignment) second, (LocalDate) third, null, null, null, composer, updateChangedFlags2, 56);
                return W2.B_2.a;

            case 2:
                int updateChangedFlags3 = L.d_2.W(changed | 1);
                // Expects two Strings and a Double. A null third still passes the cast.
                RowsKt.CourseHeader((String) first, (String) second, (Double) third, composer, updateChangedFlags3);
                return W2.B_2.a;

            case 3:
                int updateChangedFlags4 = L.d_2.W(changed | 1);
                // Expects AccountViewModel, j3.c_2 and j3.a_2.
                ScreensKt.NoticesScreen((AccountViewModel) first, (kotlin.jvm.functions.Function1) (j3.c_2) second, (j3.a_2) third, composer, updateChangedFlags4);
                return W2.B_2.a;

            case 4:
                int updateChangedFlags5 = L.d_2.W(changed | 1);
                // Expects AccountViewModel, Sms and LocalDate.
                PartsKt.SmsItem((AccountViewModel) first, (Sms) second, (LocalDate) third, composer, updateChangedFlags5);
                return W2.B_2.a;

            default:
                int updateChangedFlags6 = L.d_2.W(changed | 1);
                // Any mode above 4 ends here and needs LmsNotification, LocalDate and j3.a_2.
                NotificationItemsKt.NotificationItem((LmsNotification) first, (LocalDate) second, (j3.a_2) third, composer, updateChangedFlags6);
                return W2.B_2.a;
        }
    }
}
