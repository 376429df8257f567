package app.ui;

import java.util.Set;
import androidx.compose.runtime.MutableState;
import W2.B_2;
import X2.D;
import j3.a_2;

public final class ToggleMembershipAction implements a_2 {
    public final boolean add;
    public final AccountSummaryTab option;
    public final MutableState setState;

    public ToggleMembershipAction(boolean z, AccountSummaryTab membershipOption, MutableState mutableState) {
        this.add = z;
        this.option = membershipOption;
        this.setState = mutableState;
    }

    @Override
    public final Object a() {
        MutableState mutableState = this.setState;
        AccountSummaryTab membershipOption = this.option;
        boolean z = this.add;
        // Reads the current set and writes back D.T when add is true, otherwise D.X. Both use the
        // option's name(), and the stored value must be a Set.
        mutableState.setValue(z ? D.T((Set) mutableState.getValue(), membershipOption.name()) : D.X((Set) mutableState.getValue(), membershipOption.name()));
        return B_2.a;
    }
}
