/*
 * Implements a two-argument Kotlin function that, given a Composer and a boxed Integer, draws one
 * screen composable. The fixed mode picks the screen, and each screen receives the stored view
 * model, the callback and flags derived from the stored changed value. All fields are final and
 * set in the constructor, so one instance always renders the same screen with the same arguments.
 * The Integer argument is only cast and unboxed, so null or a non-Integer throws before anything
 * is drawn.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.account.AccountViewModel;
import app.ui.components.UiUtils;
import app.ui.hosts.StatusHost;
import app.ui.screenhost.ScreenHost;
import ui.screens.AbstractScreenDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ActionRouter implements Function2<Object, Object, Object> {
    /**
     * Selects the screen: 0 limits, 1 password sheet host, 2 attendance, 3 ScreenHost, 4
     * StatusHost and 5 about; any other value, negatives included, falls to the week timetable.
     */
    public final int mode;
    public final AccountViewModel store;
    public final Function0 callback;
    public final int changed;

    public ActionRouter(AccountViewModel store, Function0 callback, int changed, int mode) {
        this.mode = mode;
        this.store = store;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (mode) {
            case 0:
                // The low bit is set before the stored value reaches L.d_2.W, so a stored 6
                // becomes 7 and a stored 7 stays 7; every branch does the same.
                int limitsFlags = L.d_2.W(changed | 1);
                AbstractScreenDecoder.LimitsScreen(store, callback, composer, limitsFlags);
                return Unit.INSTANCE;

            case 1:
                int passwordFlags = L.d_2.W(changed | 1);
                AccountScreenKt.PasswordSheetHost(store, callback, composer, passwordFlags);
                return Unit.INSTANCE;

            case 2:
                int screenFlags = L.d_2.W(changed | 1);
                UiUtils.AttendanceScreen(store, callback, composer, screenFlags);
                return Unit.INSTANCE;

            case 3:
                int screenFlags2 = L.d_2.W(changed | 1);
                ScreenHost.show(store, callback, composer, screenFlags2);
                return Unit.INSTANCE;

            case 4:
                int screenFlags3 = L.d_2.W(changed | 1);
                StatusHost.show(store, callback, composer, screenFlags3);
                return Unit.INSTANCE;

            case 5:
                int screenFlags4 = L.d_2.W(changed | 1);
                UpdateScreensKt.AboutScreen(store, callback, composer, screenFlags4);
                return Unit.INSTANCE;

            default:
                int screenFlags5 = L.d_2.W(changed | 1);
                UiUtils.WeekTimetableScreen(store, callback, composer, screenFlags5);
                return Unit.INSTANCE;
        }
    }
}
