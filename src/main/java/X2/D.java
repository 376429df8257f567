/*
 * Forwards set minus and plus, float clamping, window-insets padding and the navigation-bar insets
 * to the Kotlin and Compose library functions, and holds no state of its own.
 */
package X2;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;

/** Static members of kotlin's SetsKt and RangesKt and foundation-layout's window insets under a shrunk name. */
public final class D {
    private D() {
    }

    /** set - element */
    public static Set T(Set set, Object element) {
        // A new set comes back, and removing an absent element gives the same contents.
        return SetsKt.minus(set, element);
    }

    /** set + element */
    public static Set X(Set set, Object element) {
        return SetsKt.plus(set, element);
    }

    /** value.coerceIn(min, max) */
    public static float p(float value, float min, float max) {
        // coerceIn throws when min is above max; p(1.5f, 0f, 1f) gives 1f.
        return RangesKt.coerceIn(value, min, max);
    }

    /** modifier.windowInsetsPadding(insets) */
    public static Modifier t0(Modifier modifier, WindowInsets insets) {
        return WindowInsetsPaddingKt.windowInsetsPadding(modifier, insets);
    }

    /** WindowInsets.navigationBars */
    public static WindowInsets c0(Composer composer) {
        // The Composer ties this read to the running composition, so this can only be called while
        // composing.
        return WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 0);
    }
}
