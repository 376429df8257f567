/*
 * Abstract coroutine context element that exposes one shared d2.g_2 instance as the static field
 * d.
 */
package androidx.room;

public abstract class u_2 implements kotlin.coroutines.CoroutineContext.Element {
    public static final d2.g_2 d = new d2.g_2();
}
