/*
 * Returns a copy of a TextStyle with a new color, font size and font weight, through one method
 * handle found when the class initializes. a fills every other argument with null or 0 and passes
 * its mask on. The mask alone decides which of the 24 values after the style the library takes
 * from the style itself; any value it leaves out is used literally, as that null or 0.
 */
package E0;

import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * ui-text's TextStyle under its shrunk name: a(style, color, fontSize, fontWeight, .., mask) is
 * style.copy(..) with the library's defaults for the masked arguments. The shrunk form only keeps
 * color, fontSize and fontWeight in place; the masks in the tree leave everything else default.
 */
public final class H_2 {
    /** TextStyle.copy(..) with defaults, as compiled; its JVM name is not a Java name. */
    private static final MethodHandle COPY;

    static {
        // If this lookup fails the class cannot initialize, and every later call to a throws
        // NoClassDefFoundError.
        try {
            COPY = MethodHandles.publicLookup().findStatic(TextStyle.class, "copy-p1EtxEg$default",
                    MethodType.methodType(TextStyle.class, TextStyle.class, long.class, long.class, FontWeight.class,
                            FontStyle.class, FontSynthesis.class, FontFamily.class, String.class, long.class,
                            BaselineShift.class, TextGeometricTransform.class, LocaleList.class, long.class,
                            TextDecoration.class, Shadow.class, DrawStyle.class, int.class, int.class, long.class,
                            TextIndent.class, PlatformTextStyle.class, LineHeightStyle.class, int.class, int.class,
                            TextMotion.class, int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private H_2() {
    }

    /**
     * unused4 through unused9 are never read; only style, color, fontSize, fontWeight and mask
     * reach the call.
     */
    public static TextStyle a(TextStyle style, long color, long fontSize, FontWeight fontWeight, Object unused4,
            long unused5, int unused6, long unused7, Object unused8, Object unused9, int mask) {
        try {
            // Each null is cast to the handle's exact parameter type because invokeExact matches
            // the whole signature, and one mismatch throws WrongMethodTypeException. Example: with
            // mask bit 0 set, the color passed is ignored and the style's own color is kept.
            return (TextStyle) COPY.invokeExact(style, color, fontSize, fontWeight, (FontStyle) null,
                    (FontSynthesis) null, (FontFamily) null, (String) null, 0L, (BaselineShift) null,
                    (TextGeometricTransform) null, (LocaleList) null, 0L, (TextDecoration) null, (Shadow) null,
                    (DrawStyle) null, 0, 0, 0L, (TextIndent) null, (PlatformTextStyle) null,
                    (LineHeightStyle) null, 0, 0, (TextMotion) null, mask, (Object) null);
        } catch (RuntimeException | Error e) {
            // Unchecked throwables pass through as they are; only checked ones are wrapped below.
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
