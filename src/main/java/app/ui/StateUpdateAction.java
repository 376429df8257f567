/*
 * Applies one of three updates, picked by kind, through an account view model and a Compose state:
 * reset a failed login and mark the state true, or save the state's text as a password.
 */
package app.ui;

import app.account.AccountViewModel;
import app.account.FailedState;
import app.account.LoadingState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0<Object> {
    public final int kind;
    public final AccountViewModel owner;
    public final MutableState value;

    public StateUpdateAction(AccountViewModel accountViewModel, MutableState mutableState, int i) {
        this.kind = i;
        this.owner = accountViewModel;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AccountViewModel accountViewModel = this.owner;
                // A failed login goes back to loading, any other login state stays, and in both
                // cases the state is then set true.
                if (accountViewModel.getLoginState().getValue() instanceof FailedState) {
                    accountViewModel.setLoginState(LoadingState.INSTANCE);
                }
                Boolean shown = Boolean.TRUE;
                this.value.setValue(shown);
                return Unit.INSTANCE;
            case 1:
                State mutableState = this.value;
                // Kind 1 saves only non-empty text; a null or non-String value makes the cast or
                // length call throw.
                if (((String) mutableState.getValue()).length() > 0) {
                    String invoke = (String) mutableState.getValue();
                    this.owner.savePassword(invoke);
                }
                return Unit.INSTANCE;
            default:
                // Other kinds save the text with no empty check, so an empty string still reaches
                // savePassword.
                String invoke = (String) this.value.getValue();
                this.owner.savePassword(invoke);
                return Unit.INSTANCE;
        }
    }
}
