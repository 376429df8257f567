package r3;

import kotlin.text.StringsKt;

/** kotlin's StringsKt under a shrunk name. */
public final class p_2 {
    private p_2() {
    }

    /** text.substringAfter(delimiter, missing) */
    public static String O(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    /** text.substringAfterLast(delimiter, missing) */
    public static String Q(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }
}
