/*
 * Looks up the compiled default-argument bridge of animation-core's tween once, when the class
 * loads, and i calls it to return a TweenSpec.
 */
package m;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.TweenSpec;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/** animation-core's AnimationSpecKt under its shrunk name: i(duration, delay, easing, mask) is tween(..). */
public final class e_2 {
    /** tween(..) with defaults, as compiled. */
    private static final MethodHandle TWEEN;

    static {
        try {
            // The bridge takes the explicit arguments, then an int mask whose set bits pick which
            // of them get their defaults, then a trailing Object.
            TWEEN = MethodHandles.publicLookup().findStatic(AnimationSpecKt.class, "tween$default",
                    MethodType.methodType(TweenSpec.class, int.class, int.class, Easing.class, int.class,
                            Object.class));
        } catch (ReflectiveOperationException e) {
            // A failed lookup fails class initialization, so every later use of e_2 fails too.
            throw new ExceptionInInitializerError(e);
        }
    }

    private e_2() {
    }

    public static TweenSpec<Float> i(int durationMillis, int delayMillis, Easing easing, int mask) {
        try {
            // invokeExact needs the exact handle type, hence the Object cast on null and the
            // result cast.
            return (TweenSpec<Float>) TWEEN.invokeExact(durationMillis, delayMillis, easing, mask, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            // Checked throwables get wrapped; unchecked ones are rethrown above unchanged.
            throw new RuntimeException(e);
        }
    }
}
