/*
 * Writes text onto the semantics receiver cast to i_2. Kind 0 passes it to r_2.b.a, and every
 * other kind, including 1 and 2, passes it to t_2.d.
 */
package app.settings

import C0.a
import C0.i_2
import C0.r_2
import C0.t_2

class SemanticsTextSetter(
    val text: String,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val semantics = p1 as i_2
        when (kind) {
            0 -> {
                r_2.b.a(semantics, text)
            }

            1 -> {
                t_2.d(semantics, text)
            }

            2 -> {
                t_2.d(semantics, text)
            }

            else -> {
                t_2.d(semantics, text)
            }
        }
        return Unit
    }
}
