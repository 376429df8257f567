/*
 * An abstract ContinuationImpl subclass that passes its completion and context straight to the
 * superclass constructor.
 */
package c3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** kotlin's ContinuationImpl under its shrunk name. */
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}
