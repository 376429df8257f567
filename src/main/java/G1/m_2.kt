package G1

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

/**
 * ui-graphics' PathBuilder under its shrunk name, with its commands under their shrunk names. The
 * two constructor arguments are left over from shrinking and are not used.
 */
class m_2(unusedId: Int, unusedFlag: Boolean) {
    private val builder = PathBuilder()

    /** the nodes so far */
    val d: List<PathNode> get() = builder.nodes

    fun k(x: Float, y: Float) {
        builder.moveTo(x, y)
    }

    fun i(x: Float, y: Float) {
        builder.lineTo(x, y)
    }

    fun j(dx: Float, dy: Float) {
        builder.lineToRelative(dx, dy)
    }

    fun g(x: Float) {
        builder.horizontalLineTo(x)
    }

    fun h(dx: Float) {
        builder.horizontalLineToRelative(dx)
    }

    fun p(y: Float) {
        builder.verticalLineTo(y)
    }

    fun q(dy: Float) {
        builder.verticalLineToRelative(dy)
    }

    fun e(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        builder.curveTo(x1, y1, x2, y2, x3, y3)
    }

    fun f(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }

    fun l(x1: Float, y1: Float, x2: Float, y2: Float) {
        builder.reflectiveCurveTo(x1, y1, x2, y2)
    }

    fun m(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
    }

    fun d() {
        builder.close()
    }
}
