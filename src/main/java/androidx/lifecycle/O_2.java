package androidx.lifecycle;

/**
 * Ignores the requested class and extras; every call returns a new S_2.
 */
public final class O_2 implements Y_2 {
    @Override
    public final W_2 c(Class modelClass, m1.b_2 extras) {
        return new S_2();
    }
}
