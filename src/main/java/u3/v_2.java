/*
 * Starts a coroutine from Java through kotlinx.coroutines' launch$default, found by name and
 * signature once, when the class loads. t passes scope, context, start, block and mask and returns
 * the launched Job. mask tells launch$default which arguments to replace with their defaults.
 */
package u3;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines' BuildersKt under its shrunk name: t(scope, context, start, block, mask) is launch. */
public final class v_2 {
    /** launch(..) with defaults, as compiled. */
    private static final MethodHandle LAUNCH;

    static {
        try {
            LAUNCH = MethodHandles.publicLookup().findStatic(BuildersKt.class, "launch$default",
                    MethodType.methodType(Job.class, CoroutineScope.class, CoroutineContext.class,
                            CoroutineStart.class, Function2.class, int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            // If the lookup fails, the class does not load, and every later use of v_2 fails as
            // well.
            throw new ExceptionInInitializerError(e);
        }
    }

    private v_2() {
    }

    public static Job t(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int mask) {
        try {
            // The Job cast and the (Object) null make the call type match the handle exactly,
            // which invokeExact requires.
            return (Job) LAUNCH.invokeExact(scope, context, start, block, mask, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
