/*
 * Draws a press overlay and a focus ring over a composable's content, driven by a shared
 * interaction source. Once attached, the node collects interactions, counts presses against
 * releases or cancels, and tracks focus. It animates an overlay alpha toward 0.08 while presses
 * are outstanding, otherwise toward 0. Drawing reads the provided palette and that alpha, and each
 * interaction requests a redraw.
 */
package ui.wayfind

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

class WayfindPressNode(val interactionSource: MutableInteractionSource) : Modifier.Node(), DrawModifierNode,
    CompositionLocalConsumerModifierNode {
    /**
     * Both counters only grow, and their difference is the number of presses still held. Two
     * overlapping presses keep the overlay until both have been released or cancelled.
     */
    var pressIndex = 0
    var releaseIndex = 0
    var focused = false
    val alpha = Animatable(0f)

    override fun ContentDrawScope.draw() {
        drawContent()
        val colors = currentValueOf(lightTransition)
        val overlayAlpha = alpha.value
        if (overlayAlpha > 0f) {
            drawRect(color = colors.pressOverlay.copy(alpha = overlayAlpha))
        }
        if (focused) {
            // Two-tone focus ring: accent outside, paper inside.
            val outerWidth = 3.dp.toPx()
            val innerWidth = 2.dp.toPx()
            // A stroke is centred on the rectangle's edge, so insetting by half its width keeps
            // the ring inside the bounds. At one pixel per dp, the outer ring spans 0 to 3 on each
            // side. The inner ring's inset of 4 and size of width minus 8 make it span 3 to 5,
            // just inside the outer one.
            val outerInset = outerWidth / 2
            drawRect(
                color = colors.accent,
                topLeft = Offset(outerInset, outerInset),
                size = Size(size.width - outerWidth, size.height - outerWidth),
                style = Stroke(width = outerWidth))
            val innerInset = innerWidth / 2 + outerWidth
            drawRect(
                color = colors.paper3,
                topLeft = Offset(innerInset, innerInset),
                size = Size(size.width - 2 * outerWidth - innerWidth, size.height - 2 * outerWidth - innerWidth),
                style = Stroke(width = innerWidth))
        }
    }

    override fun onAttach() {
        // The node's coroutine scope ends when it detaches, which stops the collection.
        coroutineScope.launch {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressIndex++
                    is PressInteraction.Release, is PressInteraction.Cancel -> releaseIndex++
                    is FocusInteraction.Focus -> focused = true
                    is FocusInteraction.Unfocus -> focused = false
                }
                invalidateDraw()
                // Example: press, press, release leaves 2 against 1, so the target stays 0.08.
                val targetAlpha = if (pressIndex > releaseIndex) 0.08f else 0f
                // darkTransition holds the reduced-motion flag, and it is read per interaction, so
                // a change takes effect on the next event.
                val reduceMotion = currentValueOf(darkTransition)
                // Each animation runs in its own child coroutine, so collection keeps receiving
                // events. A newer animateTo on the same Animatable cancels the one still running.
                launch {
                    if (reduceMotion) {
                        alpha.snapTo(targetAlpha)
                    } else {
                        // false is passed because the reduced-motion case is handled by snapTo
                        // above, so this always uses the 100 ms tween.
                        alpha.animateTo(targetAlpha, pressSpec(false))
                    }
                }
            }
        }
    }
}
