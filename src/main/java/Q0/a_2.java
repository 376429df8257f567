/*
 * Reads and copies Compose layout constraints held as a packed long, without creating a
 * Constraints object. Every member is a static method handle looked up once as the class
 * initializes. The bool and integer helpers build the eight readers, and test and get invoke them
 * with the exact long signature. a copies the constraints with new bounds, and all calls turn
 * failures into unchecked throws through rethrow.
 */
package Q0;

import androidx.compose.ui.unit.Constraints;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** ui-unit's Constraints under its shrunk name, on the packed value. */
public final class a_2 {
    /** Constraints' members on the packed value, as compiled; their JVM names are not Java names. */
    private static final MethodHandle HAS_BOUNDED_WIDTH = bool("getHasBoundedWidth-impl");
    private static final MethodHandle HAS_BOUNDED_HEIGHT = bool("getHasBoundedHeight-impl");
    private static final MethodHandle HAS_FIXED_WIDTH = bool("getHasFixedWidth-impl");
    private static final MethodHandle HAS_FIXED_HEIGHT = bool("getHasFixedHeight-impl");
    private static final MethodHandle MAX_WIDTH = integer("getMaxWidth-impl");
    private static final MethodHandle MAX_HEIGHT = integer("getMaxHeight-impl");
    private static final MethodHandle MIN_WIDTH = integer("getMinWidth-impl");
    private static final MethodHandle MIN_HEIGHT = integer("getMinHeight-impl");
    /**
     * COPY_DEFAULT is assigned in the static block below, which runs after the field initializers
     * above, in textual order.
     */
    private static final MethodHandle COPY_DEFAULT;

    static {
        try {
            COPY_DEFAULT = MethodHandles.publicLookup().findStatic(Constraints.class, "copy-Zbe2FdA$default",
                    MethodType.methodType(long.class, long.class, int.class, int.class, int.class, int.class,
                            int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private a_2() {
    }

    /**
     * This runs during class initialization, so the ExceptionInInitializerError it throws stops
     * the class from loading, and later uses throw NoClassDefFoundError.
     */
    private static MethodHandle bool(String name) {
        try {
            return MethodHandles.publicLookup().findStatic(Constraints.class, name,
                    MethodType.methodType(boolean.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static MethodHandle integer(String name) {
        try {
            return MethodHandles.publicLookup().findStatic(Constraints.class, name,
                    MethodType.methodType(int.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Errors are thrown at once; other throwables come back as a RuntimeException for the caller
     * to throw, so its body still ends in a throw statement.
     */
    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    private static boolean test(MethodHandle handle, long constraints) {
        try {
            // The boolean cast matches the handle's return type, which invokeExact requires;
            // without it the call throws WrongMethodTypeException.
            return (boolean) handle.invokeExact(constraints);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static int get(MethodHandle handle, long constraints) {
        try {
            return (int) handle.invokeExact(constraints);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** hasBoundedWidth */
    public static boolean d(long constraints) {
        return test(HAS_BOUNDED_WIDTH, constraints);
    }

    /** hasBoundedHeight */
    public static boolean c(long constraints) {
        return test(HAS_BOUNDED_HEIGHT, constraints);
    }

    /** hasFixedWidth */
    public static boolean f(long constraints) {
        return test(HAS_FIXED_WIDTH, constraints);
    }

    /** hasFixedHeight */
    public static boolean e(long constraints) {
        return test(HAS_FIXED_HEIGHT, constraints);
    }

    /** maxWidth */
    public static int h(long constraints) {
        return get(MAX_WIDTH, constraints);
    }

    /** maxHeight */
    public static int g(long constraints) {
        return get(MAX_HEIGHT, constraints);
    }

    /** minWidth */
    public static int j(long constraints) {
        return get(MIN_WIDTH, constraints);
    }

    /** minHeight */
    public static int i(long constraints) {
        return get(MIN_HEIGHT, constraints);
    }

    /** copy(minWidth, maxWidth, minHeight, maxHeight) with the library's defaults for the masked arguments */
    public static long a(long constraints, int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
        try {
            // Mask bits follow argument order: bit 0 minWidth, bit 1 maxWidth, bit 2 minHeight,
            // bit 3 maxHeight, and a set bit keeps the receiver's current value. Example: a(c, 0,
            // 300, 0, 0, 13) sets bits 0, 2 and 3, so only maxWidth changes, to 300.
            return (long) COPY_DEFAULT.invokeExact(constraints, minWidth, maxWidth, minHeight, maxHeight, mask,
                    (Object) null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
}
