/*
 * Draws a material3 Icon from an ImageVector by calling the library's Icon entry through a method
 * handle. The Color overload first reads the colour's packed long through a second handle, then
 * hands everything to the long overload, which makes the call. The composer, changed and defaults
 * pass through untouched.
 */
package H;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** material3's IconKt under its shrunk name: a(..) is Icon(ImageVector, ..) in its compiled form. */
public final class m_2 {
    /** Icon(ImageVector, ..) as compiled; its JVM name is not a Java name. */
    private static final MethodHandle ICON;

    static {
        // Both handles are looked up once, when the class initializes; a failed lookup leaves the
        // class unusable, and later calls throw NoClassDefFoundError.
        try {
            ICON = MethodHandles.publicLookup().findStatic(IconKt.class, "Icon-ww6aTOc",
                    MethodType.methodType(void.class, ImageVector.class, String.class, Modifier.class, long.class,
                            Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Color's packed value, as compiled. */
    private static final MethodHandle COLOR_VALUE;

    static {
        try {
            COLOR_VALUE = MethodHandles.publicLookup().findVirtual(Color.class, "unbox-impl",
                    MethodType.methodType(long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private m_2() {
    }

    /** The same with the tint as a Color value. */
    public static void a(ImageVector imageVector, String contentDescription, Modifier modifier, Color tint,
            Composer composer, int changed, int defaults) {
        long value;
        try {
            // A null tint throws NullPointerException here, because the handle is invoked on the
            // Color instance itself.
            value = (long) COLOR_VALUE.invokeExact(tint);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        a(imageVector, contentDescription, modifier, value, composer, changed, defaults);
    }

    public static void a(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        try {
            // The arguments must match the handle's type exactly, with tint as a long, or
            // invokeExact throws WrongMethodTypeException; checked throwables are wrapped in
            // RuntimeException.
            ICON.invokeExact(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
