package t0;

import androidx.compose.ui.layout.ScaleFactorKt;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** ui's ScaleFactorKt under its shrunk name: i(size, scaleFactor) = size * scaleFactor, packed. */
public final class U_2 {
    /** Size times ScaleFactor as compiled; its JVM name is not a Java name. */
    private static final MethodHandle TIMES;

    static {
        try {
            TIMES = MethodHandles.publicLookup().findStatic(ScaleFactorKt.class, "times-UQTWf7w",
                    MethodType.methodType(long.class, long.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private U_2() {
    }

    public static long i(long size, long scaleFactor) {
        try {
            return (long) TIMES.invokeExact(size, scaleFactor);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
