package B1;

import androidx.compose.ui.geometry.OffsetKt;

/** ui-geometry's OffsetKt under a shrunk name: n(x, y) is the packed Offset. */
public final class J_2 {
    private J_2() {
    }

    public static long n(float x, float y) {
        return OffsetKt.Offset(x, y);
    }
}
