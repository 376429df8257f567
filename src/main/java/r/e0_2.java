/*
 * Hands Java code the foundation Row's measure policy, which places children side by side using
 * the given horizontal arrangement and vertical alignment.
 */
package r;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** foundation-layout's RowKt under its shrunk name. */
public final class e0_2 {
    private e0_2() {
    }

    /**
     * This is a composable call, so it needs the current composer during composition.
     */
    public static MeasurePolicy b(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer,
            int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
