/*
 * Returns one of two callbacks, chosen by kind. Kind 0 passes its C0.i_2 argument to C0.r_2.b.a,
 * along with "Expanded" or "Collapsed", and returns Unit. Any other kind returns an n0.c_2.O pair
 * built from an enter and an exit transition.
 */
package app.settings

import C0.a
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

class ExpandStateLambda(val kind: Int, val expanded: Boolean) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val action = it as C0.i_2
                val target = if (expanded) "Expanded" else "Collapsed"
                C0.r_2.b.a(action, target)
                return Unit
            }

            else -> {
                it as l.o_2
                // When expanded, both sides are None, so no animation plays.
                if (expanded) {
                    return n0.c_2.O(EnterTransition.None, ExitTransition.None)
                } else {
                    val enterTransition = l.B_2.a(m.e_2.i(450, 120, null, 4))
                    // m.e_2.i yields the animation spec that fadeOut takes.
                    val enter = m.e_2.i(200, 0, null, 6)
                    return n0.c_2.O(
                        enterTransition,
                        androidx.compose.animation.fadeOut(enter)
                    )
                }
            }
        }
    }
}
