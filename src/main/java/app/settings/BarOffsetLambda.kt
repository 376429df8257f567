package app.settings

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Slides the loading bar along a track [tall] wide, by [anim]'s value as a part of it. */
class BarOffsetLambda(private val tall: Float, private val anim: State<*>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.translationX = (anim.value as Float) * tall
    }
}
