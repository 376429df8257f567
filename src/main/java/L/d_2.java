/*
 * Forwards each call straight to the Compose runtime. Only Updater.set needs a method handle,
 * looked up once at class initialization, and the two effect helpers always pass 0 as the changed
 * flags.
 */
package L;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Static members of Compose's runtime under their shrunk names (updateChangedFlags, Updater.set, SideEffect, DisposableEffect). */
public final class d_2 {
    /** Updater.set(value, block) in its compiled form; its JVM name is not a Java name. */
    private static final MethodHandle SET;

    static {
        try {
            SET = MethodHandles.publicLookup().findStatic(Updater.class, "set-impl",
                    MethodType.methodType(void.class, Composer.class, Object.class, Function2.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private d_2() {
    }

    public static int W(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /**
     * Parameters arrive as composer, block, value, but the handle takes composer, value, block, so
     * the swap in the call below must stay.
     */
    public static void S(Composer composer, Function2 block, Object value) {
        try {
            SET.invokeExact(composer, value, block);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both h and c pass 0 as flags, so no changed information reaches the effect.
     */
    public static void h(Function0 effect, Composer composer) {
        EffectsKt.SideEffect(effect, composer, 0);
    }

    public static void c(Object key, Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }
}
