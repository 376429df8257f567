package X2;

import java.util.Map;
import kotlin.collections.MapsKt;

/** kotlin's EmptyMap under a shrunk name: d = emptyMap(). */
public final class v_2 {
    public static final Map d = MapsKt.emptyMap();

    private v_2() {
    }
}
