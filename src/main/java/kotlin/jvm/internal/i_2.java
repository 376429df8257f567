package kotlin.jvm.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function2;

/**
 * A shrunk helper: j(hash, composer, hash, block) stores the new key hash and applies it to the
 * node (Composer.updateRememberedValue, then Composer.apply). The composer is reached through its
 * own class, because classes in kotlin packages may be loaded apart from the Compose runtime (as
 * under Robolectric).
 */
public final class i_2 {
    private i_2() {
    }

    public static void j(int value, Object composer, int applied, Object block) {
        try {
            Method update = composer.getClass().getMethod("updateRememberedValue", Object.class);
            Method apply = composer.getClass().getMethod("apply", Object.class, Function2.class);
            update.invoke(composer, value);
            apply.invoke(composer, applied, block);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
