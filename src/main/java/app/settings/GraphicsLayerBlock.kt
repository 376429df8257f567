/*
 * Sends the value of angle.d() to a J_2 layer: mode 0 passes it to layer.a, while other modes pass
 * it to layer.g and derived values to layer.d and layer.a.
 */
package app.settings

import Q0.b
import app.session.a
import app.session.d
import app.session.g
import app.session.v
import m.d
import app.session.J_2
import m.d_2

class GraphicsLayerBlock(val angle: d_2, val mode: Int) : (Any?) -> Any {
    override fun invoke(graphicsLayer: Any?): Any {
        val layer = graphicsLayer as J_2
        if (mode == 0) {
            layer.a((angle.d() as Number).toFloat())
            return Unit
        }
        val angle = this.angle
        val progress = Math.abs((angle.d() as Number).toFloat()) / 90f
        layer.g((angle.d() as Number).toFloat())
        layer.d(layer.v.b() * 12f)
        // At an angle of 45 or -45, progress is 0.5, so layer.a gets 0.7.
        val newAlpha = 1f - progress * 0.6f
        layer.a(newAlpha)
        return Unit
    }
}
