/*
 * Draws the content first, then a 2 dp single-color frame over it: left and right strips always,
 * top and bottom strips only when their flags are set.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

class EdgeBorderPainter(val color: Color, val drawTop: Boolean, val drawBottom: Boolean) :
    (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            drawContent()
            val px = 2.dp.toPx()
            val width = size.width
            val height = size.height
            drawRect(color, Offset(0f, 0f), Size(px, height))
            // The right strip starts px in from the edge, so a width of 100 with px 5 gives x =
            // 95.
            drawRect(color, Offset(width - px, 0f), Size(px, height))
            if (drawTop) {
                drawRect(color, Offset(0f, 0f), Size(width, px))
            }
            if (drawBottom) {
                drawRect(color, Offset(0f, height - px), Size(width, px))
            }
        }
    }
}
