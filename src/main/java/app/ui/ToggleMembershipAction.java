/*
 * Replaces the set held in a Compose state with the result of D.T or D.X applied to the current
 * set and the name of an AccountSummaryTab constant, and returns Unit.
 */
package app.ui;

import java.util.Set;
import androidx.compose.runtime.MutableState;
import X2.D;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleMembershipAction implements Function0<Object> {
    public final boolean add;
    public final AccountSummaryTab option;
    public final MutableState setState;

    public ToggleMembershipAction(boolean z, AccountSummaryTab membershipOption, MutableState mutableState) {
        this.add = z;
        this.option = membershipOption;
        this.setState = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.setState;
        AccountSummaryTab membershipOption = this.option;
        boolean z = this.add;
        // When add is true D.T gets the current set and the option's name, otherwise D.X does; the
        // state's value must be a Set or the cast throws.
        mutableState.setValue(z ? D.T((Set) mutableState.getValue(), membershipOption.name()) : D.X((Set) mutableState.getValue(), membershipOption.name()));
        return Unit.INSTANCE;
    }
}
