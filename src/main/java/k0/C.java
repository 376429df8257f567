package k0;

import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** ui-graphics' Painter members under their shrunk names, for Java: b = intrinsicSize, a = draw. */
public final class C {
    /** Painter's members as compiled; their JVM names are not Java names. */
    private static final MethodHandle INTRINSIC_SIZE;
    private static final MethodHandle DRAW;

    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            INTRINSIC_SIZE = lookup.findVirtual(Painter.class, "getIntrinsicSize-NH-jbRc",
                    MethodType.methodType(long.class));
            DRAW = lookup.findVirtual(Painter.class, "draw-x_KDEd0", MethodType.methodType(void.class,
                    DrawScope.class, long.class, float.class, ColorFilter.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private C() {
    }

    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof Error) {
            throw (Error) e;
        }
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    /** painter.intrinsicSize, packed */
    public static long b(Painter painter) {
        try {
            return (long) INTRINSIC_SIZE.invokeExact(painter);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** painter.draw(size, alpha, colorFilter) on scope */
    public static void a(Painter painter, DrawScope scope, long size, float alpha, ColorFilter colorFilter) {
        try {
            DRAW.invokeExact(painter, scope, size, alpha, colorFilter);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
}
