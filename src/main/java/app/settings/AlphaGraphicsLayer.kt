/*
 * Multiplies the value read through the layer's v by factor and by the current number held in
 * progressState, then passes the product to the layer's r.
 */
package app.settings

import Q0.b
import app.session.r
import app.session.v
import m.g
import app.session.J_2
import m.F

class AlphaGraphicsLayer(
    val factor: Float,
    val progressState: F,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val layer = p1 as J_2
        val progress = (progressState.g.value as Number).toFloat()
        // For example, with factor 0.5, progress 0.4 and v.b() returning 1, r receives 0.2.
        layer.r(layer.v.b() * factor * progress)
        return Unit
    }
}
