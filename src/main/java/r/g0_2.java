package r;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

/** foundation-layout's RowScope under its shrunk name: a(weight) = Modifier.weight(weight). */
public final class g0_2 {
    private g0_2() {
    }

    public static Modifier a(float weight) {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, true);
    }
}
