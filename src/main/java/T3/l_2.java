package T3;

import androidx.compose.ui.geometry.SizeKt;

/** ui-geometry's SizeKt under a shrunk name: f(width, height) is the packed Size. */
public final class l_2 {
    private l_2() {
    }

    public static long f(float width, float height) {
        return SizeKt.Size(width, height);
    }
}
