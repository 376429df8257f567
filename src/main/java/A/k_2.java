package A;

/** A shrunk string helper: joins its two parts. */
public final class k_2 {
    private k_2() {
    }

    /** text + value */
    public static String c(int value, String text) {
        return text + value;
    }

    /** first + second */
    public static String q(String first, String second) {
        return first + second;
    }
}
