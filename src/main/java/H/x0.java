/*
 * Shows a material3 Text by calling the library's Text entry through a method handle found once
 * when the class initializes. The overload that takes a Color reads its packed long through a
 * second handle. It then forwards all twenty-one arguments to the long overload, which alone makes
 * the call. Neither method checks or changes any value; the composer and the three trailing ints
 * go to the library as given.
 */
package H;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function1;

/** material3's TextKt under its shrunk name: b(..) is Text(String, ..) in its compiled form. */
public final class x0 {
    /** Text(String, ..) as compiled; its JVM name is not a Java name. */
    private static final MethodHandle TEXT;

    static {
        // A failed lookup raises ExceptionInInitializerError, and every later use of x0 then
        // throws NoClassDefFoundError.
        try {
            TEXT = MethodHandles.publicLookup().findStatic(TextKt.class, "Text--4IGK_g",
                    MethodType.methodType(void.class, String.class, Modifier.class, long.class, long.class,
                            FontStyle.class, FontWeight.class, FontFamily.class, long.class, TextDecoration.class,
                            TextAlign.class, long.class, int.class, boolean.class, int.class, int.class,
                            Function1.class, TextStyle.class, Composer.class, int.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Color's packed value, as compiled. */
    private static final MethodHandle COLOR_VALUE;

    static {
        // This second static block runs after the first, so a failure in either one stops the
        // whole class.
        try {
            COLOR_VALUE = MethodHandles.publicLookup().findVirtual(Color.class, "unbox-impl",
                    MethodType.methodType(long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private x0() {
    }

    /** The same with the colour as a Color value. */
    public static void b(String text, Modifier modifier, Color color, long fontSize, FontStyle fontStyle,
            FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
            TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        long value;
        try {
            // A null color throws NullPointerException here, since the handle is invoked on the
            // Color itself; any other Color yields its packed long unchanged.
            value = (long) COLOR_VALUE.invokeExact(color);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        // Argument order must stay exact, since fontSize, letterSpacing and lineHeight are all
        // long and a swapped position would silently send one value into another parameter.
        b(text, modifier, value, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
                textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed,
                changed1, defaults);
    }

    public static void b(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle,
            FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
            TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        try {
            // invokeExact compares the static types of all twenty-one arguments with the handle's
            // type. onTextLayout as a raw Function1 and color as a long must stay as they are, or
            // WrongMethodTypeException is thrown.
            TEXT.invokeExact(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                    textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
                    composer, changed, changed1, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
