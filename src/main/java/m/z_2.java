package m;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

/** animation-core's EasingKt under its shrunk name: d = LinearEasing. */
public final class z_2 {
    public static final Easing d = EasingKt.getLinearEasing();

    private z_2() {
    }
}
