package app.session

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density

/**
 * ui-graphics' GraphicsLayerScope under a shrunk name. Which setter each letter stands for is read
 * from the blocks that use them: a = alpha, g = rotationY, d = cameraDistance, r = translationX;
 * v is the layer's density.
 */
typealias J_2 = GraphicsLayerScope

fun GraphicsLayerScope.a(value: Float) {
    alpha = value
}

fun GraphicsLayerScope.g(value: Float) {
    rotationY = value
}

fun GraphicsLayerScope.d(value: Float) {
    cameraDistance = value
}

fun GraphicsLayerScope.r(value: Float) {
    translationX = value
}

val GraphicsLayerScope.v: Density get() = this
