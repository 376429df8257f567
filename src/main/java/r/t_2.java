/*
 * Gives Java callers ColumnKt's column measure policy. a passes arrangement, alignment, composer
 * and changed straight through and returns what Compose returns.
 */
package r;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** foundation-layout's ColumnKt under its shrunk name. */
public final class t_2 {
    /**
     * No instances; the one member is static.
     */
    private t_2() {
    }

    public static MeasurePolicy a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer,
            int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
