/*
 * Keeps a current value c, which b sets on the main thread, and a pending value d, which a may set
 * from any thread. d is read and written only while holding the lock object a. Method a posts g
 * only when d held the sentinel h_3.
 */
package androidx.lifecycle;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.internal.SafeIterableMap;

import java.util.Iterator;
import java.util.Map;

import ui.screens2.UiHelpers;

public class y_2 {
    /**
     * Marks that no value is pending; d is compared to it by reference.
     */
    public static final Object h_3 = new Object();
    public volatile Object c;
    /**
     * e is true while b is dispatching, and f records that b was called again in the meantime.
     */
    public boolean e;
    public boolean f;
    public final Object a;
    public final SafeIterableMap b;
    public volatile Object d;
    public final Runnable g;

    public y_2(int variant) {
        a = new Object();
        b = new SafeIterableMap();
        d = h_3;
        // Sets the pending value on the main thread and marks nothing pending again.
        g = () -> {
            Object value;
            synchronized (a) {
                value = d;
                d = h_3;
            }
            b(value);
        };
    }

    public final void a(UiHelpers value) {
        boolean postTask;
        synchronized (a) {
            // Calls made before g runs collapse into one post: a(x) then a(y) posts once, and g
            // delivers y.
            postTask = d == h_3;
            d = value;
        }
        if (postTask) {
            ArchTaskExecutor.getInstance().postToMainThread(this.g);
        }
    }

    public final void b(Object value) {
        ArchTaskExecutor.getInstance();
        // b throws IllegalStateException off the main thread, which is why a posts g instead of
        // calling b directly.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        this.c = value;
        // A nested call only sets f, so the running loop repeats with the newest c instead of
        // recursing.
        if (e) {
            f = true;
        } else {
            e = true;
            do {
                f = false;
                Iterator iterator = this.b.iteratorWithAdditions();
                if (iterator.hasNext()) {
                    ((Map.Entry) iterator.next()).getValue().getClass();
                    throw new ClassCastException();
                }
            } while (f);
            e = false;
        }
    }
}
