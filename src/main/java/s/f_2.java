/*
 * Adds a single item to a lazy list by calling LazyListScope's item$default through a method
 * handle that is found once, when the class loads. a leaves the content type null.
 */
package s;

import androidx.compose.foundation.lazy.LazyListScope;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function3;

/** foundation's LazyListScope under its shrunk name: a(scope, key, content, mask) is scope.item(key, content). */
public final class f_2 {
    /** LazyListScope.item(..) with defaults, as compiled. */
    private static final MethodHandle ITEM;

    static {
        try {
            // publicLookup sees only public members, and a missing match stops the class from
            // loading.
            ITEM = MethodHandles.publicLookup().findStatic(LazyListScope.class, "item$default",
                    MethodType.methodType(void.class, LazyListScope.class, Object.class, Object.class, Function3.class,
                            int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private f_2() {
    }

    public static void a(LazyListScope scope, Object key, Function3 content, int mask) {
        try {
            // The (Object) casts keep the call's types equal to the handle's, which invokeExact
            // requires.
            ITEM.invokeExact(scope, key, (Object) null, content, mask, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            // Checked throwables are wrapped because a declares none.
            throw new RuntimeException(e);
        }
    }
}
