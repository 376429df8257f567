package B1;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** ui-geometry's OffsetKt under a shrunk name: n(x, y) is the packed Offset. */
public final class J_2 {
    /** The app's cached "Outlined.Language" icon, built on first use. */
    public static ImageVector d;

    private J_2() {
    }

    public static long n(float x, float y) {
        return OffsetKt.Offset(x, y);
    }
}
