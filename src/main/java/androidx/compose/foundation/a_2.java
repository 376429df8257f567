/*
 * Calls foundation's background and clickable through method handles that are found once when the
 * class loads, because their Kotlin names are not legal Java identifiers. The Color overload of a
 * unwraps the colour to its packed long and hands it to the long overload, and b passes the
 * defaults mask straight through. Checked throwables from the handles come out wrapped in
 * RuntimeException, and unchecked ones come out unchanged.
 */
package androidx.compose.foundation;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.semantics.Role;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function0;

/** foundation's BackgroundKt and ClickableKt under a shrunk name. */
public final class a_2 {
    /** background(color, shape), as compiled; its JVM name is not a Java name. */
    private static final MethodHandle BACKGROUND;
    /** clickable(..) with defaults, as compiled. */
    private static final MethodHandle CLICKABLE;

    static {
        try {
            // publicLookup resolves only public members, and a missing name or type makes the
            // whole class fail when it loads.
            BACKGROUND = MethodHandles.publicLookup().findStatic(BackgroundKt.class, "background-bw27NRU",
                    MethodType.methodType(Modifier.class, Modifier.class, long.class, Shape.class));
            // Kotlin's $default variant takes a bitmask of the parameters to default plus a
            // trailing Object marker, which accounts for the two extra types.
            CLICKABLE = MethodHandles.publicLookup().findStatic(ClickableKt.class, "clickable-XHw0xAI$default",
                    MethodType.methodType(Modifier.class, Modifier.class, boolean.class, String.class, Role.class,
                            Function0.class, int.class, Object.class));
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

    private a_2() {
    }

    /** background(color, shape) with the colour as a Color value */
    public static Modifier a(Modifier modifier, Color color, Shape shape) {
        long value;
        try {
            // invokeExact needs the (long) cast to match the handle's return type exactly; without
            // it the call throws WrongMethodTypeException.
            value = (long) COLOR_VALUE.invokeExact(color);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        return a(modifier, value, shape);
    }

    public static Modifier a(Modifier modifier, long color, Shape shape) {
        try {
            return (Modifier) BACKGROUND.invokeExact(modifier, color, shape);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static Modifier b(Modifier modifier, boolean enabled, String onClickLabel, Role role, Function0 onClick,
            int mask) {
        try {
            // The (Object) cast gives the null the exact parameter type that the handle was looked
            // up with.
            return (Modifier) CLICKABLE.invokeExact(modifier, enabled, onClickLabel, role, onClick, mask,
                    (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
