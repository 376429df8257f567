package T3;

import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** ui-geometry's SizeKt under a shrunk name: f(width, height) is the packed Size. */
public final class l_2 {
    /** The app's cached "Outlined.RateReview" icon, built on first use. */
    public static ImageVector f;

    private l_2() {
    }

    public static long f(float width, float height) {
        return SizeKt.Size(width, height);
    }
}
