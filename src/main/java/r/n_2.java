/*
 * Forwards two calls to the foundation Box: one draws an empty Box from a modifier alone, and the
 * other returns the policy that positions a Box's children by alignment.
 */
package r;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/** foundation-layout's BoxKt under its shrunk name. */
public final class n_2 {
    private n_2() {
    }

    /** Box(modifier) without content */
    public static void a(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    /**
     * When propagateMinConstraints is true, children are measured with the incoming minimum size
     * rather than zero.
     */
    public static MeasurePolicy e(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
