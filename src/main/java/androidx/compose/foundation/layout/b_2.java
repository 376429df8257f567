package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * foundation-layout's SizeKt and PaddingKt under their shrunk name. Sizes are in dp; the int
 * overloads take whole dp. The masked forms pass their mask on to the library's own defaults.
 */
public final class b_2 {
    /** fillMaxSize() */
    public static final Modifier c = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);

    private static final MethodHandle HEIGHT = find(SizeKt.class, "height-3ABfNKs", float.class);
    private static final MethodHandle WIDTH = find(SizeKt.class, "width-3ABfNKs", float.class);
    private static final MethodHandle SIZE = find(SizeKt.class, "size-3ABfNKs", float.class);
    private static final MethodHandle HEIGHT_IN = find(SizeKt.class, "heightIn-VpY3zN4", float.class, float.class);
    private static final MethodHandle WIDTH_IN_DEFAULT = find(SizeKt.class, "widthIn-VpY3zN4$default",
            float.class, float.class, int.class, Object.class);
    private static final MethodHandle PADDING_ALL = find(PaddingKt.class, "padding-3ABfNKs", float.class);
    private static final MethodHandle PADDING_HV = find(PaddingKt.class, "padding-VpY3zN4", float.class, float.class);
    private static final MethodHandle PADDING_HV_DEFAULT = find(PaddingKt.class, "padding-VpY3zN4$default",
            float.class, float.class, int.class, Object.class);
    private static final MethodHandle PADDING_SIDES_DEFAULT = find(PaddingKt.class, "padding-qDBjuR0$default",
            float.class, float.class, float.class, float.class, int.class, Object.class);

    private b_2() {
    }

    /** Finds a compiled member whose JVM name is not a Java name. */
    private static MethodHandle find(Class<?> owner, String name, Class<?>... params) {
        Class<?>[] all = new Class<?>[params.length + 1];
        all[0] = Modifier.class;
        System.arraycopy(params, 0, all, 1, params.length);
        try {
            return MethodHandles.publicLookup().findStatic(owner, name, MethodType.methodType(Modifier.class, all));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        if (e instanceof Error) {
            throw (Error) e;
        }
        return new RuntimeException(e);
    }

    /** fillMaxWidth(fraction) */
    public static Modifier b(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    /** height(dp) */
    public static Modifier d(Modifier modifier, float height) {
        try {
            return (Modifier) HEIGHT.invokeExact(modifier, height);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Modifier d(Modifier modifier, int height) {
        return d(modifier, (float) height);
    }

    /** Modifier.width(dp) */
    public static Modifier p(float width) {
        try {
            return (Modifier) WIDTH.invokeExact((Modifier) Modifier.Companion, width);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Modifier p(int width) {
        return p((float) width);
    }

    /** size(dp) */
    public static Modifier l(Modifier modifier, float size) {
        try {
            return (Modifier) SIZE.invokeExact(modifier, size);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Modifier l(Modifier modifier, int size) {
        return l(modifier, (float) size);
    }

    /** heightIn(min, max) */
    public static Modifier e(Modifier modifier, float min, float max) {
        try {
            return (Modifier) HEIGHT_IN.invokeExact(modifier, min, max);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** widthIn(min, max) with the library's defaults for the masked arguments */
    public static Modifier q(Modifier modifier, float min, float max, int mask) {
        try {
            return (Modifier) WIDTH_IN_DEFAULT.invokeExact(modifier, min, max, mask, (Object) null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** padding(all) */
    public static Modifier f(Modifier modifier, float all) {
        try {
            return (Modifier) PADDING_ALL.invokeExact(modifier, all);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Modifier f(Modifier modifier, int all) {
        return f(modifier, (float) all);
    }

    /** padding(horizontal, vertical) */
    public static Modifier g(Modifier modifier, float horizontal, float vertical) {
        try {
            return (Modifier) PADDING_HV.invokeExact(modifier, horizontal, vertical);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** padding(horizontal, vertical) with the library's defaults for the masked arguments */
    public static Modifier h(Modifier modifier, float horizontal, float vertical, int mask) {
        try {
            return (Modifier) PADDING_HV_DEFAULT.invokeExact(modifier, horizontal, vertical, mask, (Object) null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * padding(start, top, end, bottom) with the library's defaults for the masked arguments; the
     * shrunk form has no bottom argument, and every mask in the tree leaves bottom default.
     */
    public static Modifier j(Modifier modifier, float start, float top, float end, int mask) {
        try {
            return (Modifier) PADDING_SIDES_DEFAULT.invokeExact(modifier, start, top, end, 0.0f, mask,
                    (Object) null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
}
