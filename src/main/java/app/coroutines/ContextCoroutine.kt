/*
 * Drives a suspending block once as a two-step continuation carrying an explicit context: the
 * first resume calls block with receiver and this continuation, and the second returns the value
 * block resumes with.
 */
package app.coroutines

import c3.c_2 as SuspendContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Calls [block] with [receiver] on the first resume and returns the result on the second. */
class ContextCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: (Continuation<Any?>, Continuation<Any?>) -> Any?,
    @JvmField val receiver: Continuation<Any?>
) : SuspendContinuation(completion, context) {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // label is 0 before start, 1 while block runs or is suspended and 2 once done; any further
        // resume throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            return result.getOrThrow()
        }
        label = 1
        // A failure passed to the first resume is thrown before block runs.
        result.getOrThrow()
        return block(receiver, this)
    }
}
