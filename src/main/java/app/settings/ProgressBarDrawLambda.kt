/*
 * Draws a bar of color through g0.d_2.x while fraction is set, and draws nothing for null.
 */
package app.settings

import g0.N
import g0.e
import g0.x

class ProgressBarDrawLambda(val fraction: Float?, val color: Long) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        val action = it as g0.d_2
        if (fraction != null) {
            val end = action.N(4f)
            val width = action.e()
            val normal = d0.f_2.b(width)
            val query = B1.J_2.n(0.0f, normal - end)
            val second = action.e()
            // Clamping bounds the scale, so a fraction of 1.5 multiplies d0.f_2.d(second) by 1.0
            // and -0.2 multiplies it by 0.
            val current = d0.f_2.d(second) * fraction.coerceIn(0.0f, 1.0f)
            val parent = T3.l_2.f(current, end)
            g0.d_2.x(
                action,
                color,
                query,
                parent,
                0.0f,
                null,
                120
            )
        }
        return Unit
    }
}
