package app.ui;

import androidx.compose.runtime.Composer;
import app.account.AccountViewModel;
import app.ui.components.UiUtils;
import app.ui.hosts.StatusHost;
import app.ui.screenhost.ScreenHost;
import ui.screens.AbstractScreenDecoder;

/**
 * Picks the screen from mode: 0 LimitsScreen, 1 PasswordSheetHost, 2 AttendanceScreen, 3
 * ScreenHost.show, 4 StatusHost.show, 5 AboutScreen, and any other value WeekTimetableScreen. All
 * of them get the same store and callback.
 */
public final class ActionRouter implements j3.e_2 {
    public final int mode;
    public final AccountViewModel store;
    public final j3.a_2 callback;
    public final int changed;

    public ActionRouter(AccountViewModel store, j3.a_2 callback, int changed, int mode) {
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
                // Each branch passes the stored changed value with its lowest bit set, so 2
                // becomes 3.
                int limitsFlags = L.d_2.W(changed | 1);
                AbstractScreenDecoder.LimitsScreen(store, callback, composer, limitsFlags);
                return W2.B_2.a;

            case 1:
                int passwordFlags = L.d_2.W(changed | 1);
                AccountScreenKt.PasswordSheetHost(store, callback, composer, passwordFlags);
                return W2.B_2.a;

            case 2:
                int screenFlags = L.d_2.W(changed | 1);
                UiUtils.AttendanceScreen(store, callback, composer, screenFlags);
                return W2.B_2.a;

            case 3:
                int screenFlags2 = L.d_2.W(changed | 1);
                ScreenHost.show(store, callback, composer, screenFlags2);
                return W2.B_2.a;

            case 4:
                int screenFlags3 = L.d_2.W(changed | 1);
                StatusHost.show(store, callback, composer, screenFlags3);
                return W2.B_2.a;

            case 5:
                int screenFlags4 = L.d_2.W(changed | 1);
                UpdateScreensKt.AboutScreen(store, callback, composer, screenFlags4);
                return W2.B_2.a;

            default:
                int screenFlags5 = L.d_2.W(changed | 1);
                UiUtils.WeekTimetableScreen(store, callback, composer, screenFlags5);
                return W2.B_2.a;
        }
    }
}
