/*
 * Captures a view model, a key, a click callback and flags, so that a composable can be invoked
 * later as a two-argument function taking a Composer. variant 0 calls
 * AbstractScreenDecoder.MainContent. Any other value calls ComposeUiHelpers.WeekDetailScreen, with
 * the same captured arguments.
 */
package app.account;

import androidx.compose.runtime.Composer;
import app.ui.compose.ComposeUiHelpers;

import ui.screens.AbstractScreenDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ComposableKeyRestartInvoker implements Function2<Object, Object, Object> {
    public final int variant;
    public final AccountViewModel viewModel;
    public final String key;
    public final Function0 onClick;
    public final int changedFlags;

    public ComposableKeyRestartInvoker(AccountViewModel accountViewModel, String key, Function0 onClick, int changedFlags, int variant) {
        this.variant = variant;
        this.viewModel = accountViewModel;
        this.key = key;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // The second argument must be an Integer because it is cast, but only the captured
        // changedFlags reach the callee.
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        Function0 onClick = this.onClick;
        String key = this.key;
        switch (this.variant) {
            case 0:
                // The lowest bit is forced on before L.d_2.W: changedFlags 6 becomes 7, and 7
                // stays 7.
                AbstractScreenDecoder.MainContent(this.viewModel, key, onClick, composer, L.d_2.W(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ComposeUiHelpers.WeekDetailScreen(this.viewModel, key, onClick, composer, L.d_2.W(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
