/*
 * Draws UpdateScreensKt.UpdateBanner for the stored view model and modifier when invoked with a
 * Composer. It passes flags made from the stored changed value with its low bit set, plus a fixed
 * trailing 0.
 */
package app.ui;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import app.account.AccountViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SyncStateAction implements Function2<Object, Object, Object> {
    public final int mode;
    public final AccountViewModel state;
    public final Modifier modifier;
    public final int changed;

    public SyncStateAction(AccountViewModel state, Modifier modifier, int changed, int mode) {
        this.mode = mode;
        this.state = state;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The Integer cast on the line above throws for a non-Integer, and getClass throws for
        // null; the value itself is unused. All three branches make the same UpdateBanner call, so
        // mode does not change the result.
        switch (mode) {
            case 0:
                int ui1ChangedFlags = L.d_2.W(changed | 1);
                UpdateScreensKt.UpdateBanner(state, modifier, composer, ui1ChangedFlags, 0);
                return Unit.INSTANCE;

            case 1:
                int dayChangedFlags = L.d_2.W(changed | 1);
                UpdateScreensKt.UpdateBanner(state, modifier, composer, dayChangedFlags, 0);
                return Unit.INSTANCE;

            default:
                int bottomChangedFlags = L.d_2.W(changed | 1);
                UpdateScreensKt.UpdateBanner(state, modifier, composer, bottomChangedFlags, 0);
                return Unit.INSTANCE;
        }
    }
}
