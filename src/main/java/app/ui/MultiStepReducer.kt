/*
 * Picks one of several two-argument operations by arity. Apart from case 0, each case has the
 * (accumulator, element) shape used by CoroutineContext.fold. Casting p2 to
 * CoroutineContext.Element throws ClassCastException for any other value.
 */
package app.ui

import kotlin.coroutines.CoroutineContext
import pk.edu.valnedor.culmswatcher.data.Message
import kotlinx.coroutines.ThreadContextElement

// Case 0 is the item key of a message; the other cases fold coroutine context elements.
internal class MultiStepReducer(
    private val arity: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {

        return when (arity) {
            // The Int index in p1 is checked by the cast but not used.
            0 -> {
                p1 as Int
                val message = p2 as Message
                message.id
            }
            // This case and else return the accumulator unchanged.
            1 -> {
                val acc = p1 as Boolean
                p2 as CoroutineContext.Element
                acc
            }
            2 -> {
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            3 -> {
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            // This counts elements: folding a three-element context from 0 gives 3.
            4 -> {
                val acc = p1 as Int
                p2 as CoroutineContext.Element
                acc + 1
            }
            // A non-Int accumulator counts as 1, so a ThreadContextElement turns it into 2. A
            // ThreadContextElement with accumulator 0 yields the element itself, and with 2 it
            // yields 3. Other elements leave the accumulator unchanged.
            5 -> {
                val el = p2 as CoroutineContext.Element
                if (el is ThreadContextElement<*>) {
                    val depth = p1 as? Int ?: 1
                    if (depth == 0) el else depth + 1
                } else {
                    p1
                }
            }
            // Keeps the first ThreadContextElement found and ignores later ones.
            6 -> {
                val found = p1 as ThreadContextElement<*>?
                val el = p2 as CoroutineContext.Element
                found ?: (el as? ThreadContextElement<*>)
            }
            else -> {
                val currentValue = p1
                p2 as CoroutineContext.Element
                currentValue
            }
        }
    }

}
