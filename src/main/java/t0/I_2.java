package t0;

import androidx.compose.ui.layout.ContentScale;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** ui's ContentScale members under their shrunk names, for Java: a = computeScaleFactor, packed. */
public final class I_2 {
    /** ContentScale.computeScaleFactor as compiled; its JVM name is not a Java name. */
    private static final MethodHandle COMPUTE_SCALE_FACTOR;

    static {
        try {
            COMPUTE_SCALE_FACTOR = MethodHandles.publicLookup().findVirtual(ContentScale.class,
                    "computeScaleFactor-H7hwNQA", MethodType.methodType(long.class, long.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private I_2() {
    }

    public static long a(ContentScale contentScale, long srcSize, long dstSize) {
        try {
            return (long) COMPUTE_SCALE_FACTOR.invokeExact(contentScale, srcSize, dstSize);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
