package androidx.lifecycle;

import android.os.Looper;

import java.util.Map;

import app.ui.compose.DefaultValue;
import app.ui.compose.DefaultValues;
import ui.screens2.UiHelpers;

public class y_2 {
    /**
     * Marks "nothing pending" in d; compared by identity, so no posted value can equal it.
     */
    public static final Object h_3 = new Object();
    public volatile Object c;
    public boolean e;
    public boolean f;
    public final Object a;
    public final i.f_2 b;
    public volatile Object d;
    public final O3.d_2 g;

    public y_2(int variant) {
        DefaultValue defaultValue = DefaultValues.instance;
        a = new Object();
        b = new i.f_2();
        // Starts with nothing pending, so the first call to a() posts the task.
        d = h_3;
        g = new O3.d_2(1, this);
    }

    public final void a(UiHelpers value) {
        boolean postTask;
        synchronized (a) {
            // Only the caller that finds nothing pending posts g; later callers just overwrite d.
            postTask = d == h_3;
            d = value;
        }
        if (postTask) {
            h.b_2 executor = h.b_2.Q();
            O3.d_2 task = this.g;
            h.d_2 mainExecutor = executor.f;
            // The main-thread handler is created lazily, once
            if (mainExecutor.h == null) {
                Object handlerLock = mainExecutor.f;
                synchronized (handlerLock) {
                    // Checked again under the lock so two threads never both create the handler.
                    if (mainExecutor.h == null) {
                        mainExecutor.h = h.d_2.Q(Looper.getMainLooper());
                    }
                }
            }
            mainExecutor.h.post(task);
        }
    }

    public final void b(Object value) {
        h.b_2.Q().f.getClass();
        // Must run on the main thread, because e and f are plain fields read without locking.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        this.c = value;
        // A call made while dispatch is running sets f, so the running loop repeats instead of
        // nesting.
        if (e) {
            f = true;
        } else {
            e = true;
            do {
                f = false;
                i.f_2 observers = this.b;
                observers.getClass();
                i.d_2 iterator = new i.d_2(observers);
                observers.f.put(iterator, Boolean.FALSE);
                if (iterator.hasNext()) {
                    ((Map.Entry) iterator.next()).getValue().getClass();
                    throw new ClassCastException();
                }
            } while (f);
            e = false;
        }
    }
}
