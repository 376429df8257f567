/*
 * Reads the width, height and equality of a packed Size long through three method handles looked
 * up once, when the class loads. If any lookup fails, the class cannot initialize. Failures during
 * a call come back as unchecked exceptions.
 */
package d0;

import androidx.compose.ui.geometry.Size;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** ui-geometry's Size under its shrunk name, on the packed value: a = equals, b = height, d = width. */
public final class f_2 {
    /** Size's members on the packed value, as compiled; their JVM names are not Java names. */
    private static final MethodHandle EQUALS;
    private static final MethodHandle HEIGHT;
    private static final MethodHandle WIDTH;

    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            // The MethodType must match each invokeExact call site exactly, including its return
            // cast, or the call throws WrongMethodTypeException.
            EQUALS = lookup.findStatic(Size.class, "equals-impl0",
                    MethodType.methodType(boolean.class, long.class, long.class));
            HEIGHT = lookup.findStatic(Size.class, "getHeight-impl", MethodType.methodType(float.class, long.class));
            WIDTH = lookup.findStatic(Size.class, "getWidth-impl", MethodType.methodType(float.class, long.class));
        } catch (ReflectiveOperationException e) {
            // Failing here makes every later use of the class fail too, not just the first call.
            throw new ExceptionInInitializerError(e);
        }
    }

    private f_2() {
    }

    /**
     * Errors are thrown as they are, and checked exceptions are wrapped; the value is returned so
     * callers can write throw rethrow(e).
     */
    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    public static boolean a(long first, long second) {
        try {
            // The boolean cast belongs to the exact signature, so changing it would break the
            // invokeExact call.
            return (boolean) EQUALS.invokeExact(first, second);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static float b(long size) {
        try {
            return (float) HEIGHT.invokeExact(size);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static float d(long size) {
        try {
            return (float) WIDTH.invokeExact(size);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
}
