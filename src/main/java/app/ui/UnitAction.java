/*
 * Draws one view-model screen chosen by the stored mode, passing it the stored AccountViewModel
 * and flags made from the stored changed value with its low bit set. The Integer argument is only
 * cast and unboxed, so null or a non-Integer throws before anything is drawn. All fields are fixed
 * at construction.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import app.account.AccountViewModel;
import app.ui.hosts.ListHost;
import app.ui.lists.ListScreen;
import ui.screens2.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UnitAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final AccountViewModel store;
    public final int changed;

    public UnitAction(AccountViewModel store, int changed, int mode) {
        this.mode = mode;
        this.store = store;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Modes 0 and 1 show the password sheet, 2 to 4 the submit section, 5 ListHost and 6
        // ListScreen; any other value, negatives included, shows the updates screen.
        switch (mode) {
            case 0:
                // For a stored changed of 8, the value passed to L.d_2.W is 9; an odd value such
                // as 9 passes unchanged.
                int ui1ChangedFlags = L.d_2.W(changed | 1);
                AccountScreenKt.PasswordSheet(store, composer, ui1ChangedFlags);
                return Unit.INSTANCE;

            case 1:
                int dayChangedFlags = L.d_2.W(changed | 1);
                AccountScreenKt.PasswordSheet(store, composer, dayChangedFlags);
                return Unit.INSTANCE;

            case 2:
                int bottomChangedFlags = L.d_2.W(changed | 1);
                UiHelpers.SubmitSection(store, composer, bottomChangedFlags);
                return Unit.INSTANCE;

            case 3:
                int fabChangedFlags = L.d_2.W(changed | 1);
                UiHelpers.SubmitSection(store, composer, fabChangedFlags);
                return Unit.INSTANCE;

            case 4:
                int statusChangedFlags = L.d_2.W(changed | 1);
                UiHelpers.SubmitSection(store, composer, statusChangedFlags);
                return Unit.INSTANCE;

            case 5:
                int statusBarChangedFlags = L.d_2.W(changed | 1);
                ListHost.show(store, composer, statusBarChangedFlags);
                return Unit.INSTANCE;

            case 6:
                int statusBarChangedFlags2 = L.d_2.W(changed | 1);
                ListScreen.show(store, composer, statusBarChangedFlags2);
                return Unit.INSTANCE;

            default:
                int statusBarChangedFlags3 = L.d_2.W(changed | 1);
                UiHelpers.UpdatesScreen(store, composer, statusBarChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
