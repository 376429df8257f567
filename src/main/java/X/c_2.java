package X;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** ui's Alignment members under their shrunk names, for Java: a(alignment, size, space, direction) = align, packed. */
public final class c_2 {
    /** Alignment.align as compiled; its JVM name is not a Java name. */
    private static final MethodHandle ALIGN;

    static {
        try {
            ALIGN = MethodHandles.publicLookup().findVirtual(Alignment.class, "align-KFBX0sM",
                    MethodType.methodType(long.class, long.class, long.class, LayoutDirection.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private c_2() {
    }

    public static long a(Alignment alignment, long size, long space, LayoutDirection layoutDirection) {
        try {
            return (long) ALIGN.invokeExact(alignment, size, space, layoutDirection);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
