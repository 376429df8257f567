/*
 * Uses the same two-step state machine on the restricted continuation base, with no explicit
 * context: the first resume calls block with receiver and this, and the second returns the resumed
 * result.
 */
package app.coroutines

import c3.g_2 as RestrictedSuspendContinuation
import kotlin.coroutines.Continuation

/** Calls [block] with [receiver] on the first resume and returns the result on the second. */
class ReceiverCoroutine(
    completion: Continuation<Any?>,
    @JvmField val receiver: Continuation<Any?>,
    @JvmField val block: (Continuation<Any?>, Continuation<Any?>) -> Any?
) : RestrictedSuspendContinuation(completion) {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            return result.getOrThrow()
        }
        label = 1
        result.getOrThrow()
        // If block returns without suspending, its value is the result and label stays 1.
        return block(receiver, this)
    }
}
