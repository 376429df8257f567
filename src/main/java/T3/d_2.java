package T3;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** foundation's BorderKt under a shrunk name: g(modifier, width, color) is border(width dp, color). */
public final class d_2 {
    /** The app's cached "AutoMirrored.Outlined.OpenInNew" icon, built on first use. */
    public static ImageVector a_3;

    /** border(width, color, shape) with defaults, as compiled; its JVM name is not a Java name. */
    private static final MethodHandle BORDER;
    /** Color's packed value, as compiled. */
    private static final MethodHandle COLOR_VALUE;

    static {
        try {
            BORDER = MethodHandles.publicLookup().findStatic(BorderKt.class, "border-xT4_qwU$default",
                    MethodType.methodType(Modifier.class, Modifier.class, float.class, long.class, Shape.class,
                            int.class, Object.class));
            COLOR_VALUE = MethodHandles.publicLookup().findVirtual(Color.class, "unbox-impl",
                    MethodType.methodType(long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private d_2() {
    }

    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    /** border(width, color) with the default shape */
    public static Modifier g(Modifier modifier, float width, long color) {
        try {
            return (Modifier) BORDER.invokeExact(modifier, width, color, (Shape) null, 4, (Object) null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Modifier g(Modifier modifier, int width, long color) {
        return g(modifier, (float) width, color);
    }

    public static Modifier g(Modifier modifier, float width, Color color) {
        long value;
        try {
            value = (long) COLOR_VALUE.invokeExact(color);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return g(modifier, width, value);
    }
}
