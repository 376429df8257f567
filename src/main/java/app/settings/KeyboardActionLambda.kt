/*
 * Adapts a no-argument action to a KeyboardActionScope callback, running it and returning Unit.
 */
package app.settings

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardActionLambda(val action: () -> Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        it as KeyboardActionScope
        action()
        return Unit
    }
}
