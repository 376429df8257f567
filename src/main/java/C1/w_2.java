/*
 * Calls three Compose helpers that work on constraints packed into a long. Each helper is looked
 * up once as a method handle when the class initializes. x and w clamp a width or height into the
 * constraints' range, and b builds new constraints; every call goes through invokeExact and sends
 * failures through rethrow.
 */
package C1;

import androidx.compose.ui.unit.ConstraintsKt;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** ui-unit's ConstraintsKt under its shrunk name, on packed constraints. */
public final class w_2 {
    /** ConstraintsKt's members as compiled; their JVM names are not Java names. */
    private static final MethodHandle CONSTRAIN_WIDTH;
    private static final MethodHandle CONSTRAIN_HEIGHT;
    private static final MethodHandle CONSTRAINTS_DEFAULT;

    static {
        // A failed lookup stops class initialization, so every later use of w_2 throws
        // NoClassDefFoundError.
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            CONSTRAIN_WIDTH = lookup.findStatic(ConstraintsKt.class, "constrainWidth-K40F9xA",
                    MethodType.methodType(int.class, long.class, int.class));
            CONSTRAIN_HEIGHT = lookup.findStatic(ConstraintsKt.class, "constrainHeight-K40F9xA",
                    MethodType.methodType(int.class, long.class, int.class));
            CONSTRAINTS_DEFAULT = lookup.findStatic(ConstraintsKt.class, "Constraints$default",
                    MethodType.methodType(long.class, int.class, int.class, int.class, int.class, int.class,
                            Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private w_2() {
    }

    /**
     * Errors are thrown here; other throwables come back unchecked for the caller to throw, so
     * each caller's body still ends in a throw statement.
     */
    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    /** constraints.constrainWidth(width) */
    public static int x(long constraints, int width) {
        try {
            // invokeExact needs the exact (long, int)int type, so the int cast must stay;
            // otherwise WrongMethodTypeException is thrown.
            return (int) CONSTRAIN_WIDTH.invokeExact(constraints, width);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** constraints.constrainHeight(height) */
    public static int w(long constraints, int height) {
        try {
            return (int) CONSTRAIN_HEIGHT.invokeExact(constraints, height);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Constraints(maxWidth = maxWidth, maxHeight = maxHeight) with the library's defaults for the
     * masked arguments; the shrunk form keeps only the two maxima.
     */
    public static long b(int maxWidth, int maxHeight, int mask) {
        try {
            // minWidth and minHeight go in as 0. Mask bits follow argument order, bit 0 minWidth
            // through bit 3 maxHeight, and a set bit takes the library default, so mask 0 uses the
            // four values as given.
            return (long) CONSTRAINTS_DEFAULT.invokeExact(0, maxWidth, 0, maxHeight, mask, (Object) null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
}
