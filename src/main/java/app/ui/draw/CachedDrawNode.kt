/*
 * Caches drawing for a layout node: the first draw runs drawBlock under read observation so
 * drawCache records a DrawResult, and later draws replay that recorded block until reset, detach
 * or a layout change clears it. The cache points back at this node to read density, size and
 * layout direction.
 */
package app.ui.draw

import androidx.compose.ui.unit.Density
import errors.throwError
import geometry.toSize
import node.ContentDrawScope
import node.DrawModifier
import node.LayoutAwareNode
import node.invalidateDraw
import node.observeReads
import node.requireCoordinator
import node.requireLayoutNode
import ui.DelegatingNode
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draw node that runs [drawBlock] on [drawCache] once and replays the recorded
 * draw result until it is invalidated.
 */
class CachedDrawNode(
    val drawCache: DrawCache,
    var drawBlock: DrawCache.() -> Unit
) : DrawNode, DelegatingNode(), DrawModifier, LayoutAwareNode {
    var drawn: Boolean = false

    init {
        drawCache.drawNode = this
    }

    override val density: Density
        get() = requireLayoutNode().density

    override val measuredSize: Long
        get() = toSize(requireCoordinator(128).measuredSize)

    override val layoutDirection: LayoutDirection
        get() = requireLayoutNode().layoutDirection

    /**
     * Clearing drawn makes the next draw rerun drawBlock, and invalidateDraw schedules that draw.
     */
    fun invalidateDrawResult() {
        drawn = false
        drawCache.drawResult = null
        invalidateDraw()
    }

    override fun onReset() {
        invalidateDrawResult()
    }

    override fun ContentDrawScope.draw() {
        if (!drawn) {
            // Cleared first so a block that never sets a result is caught below instead of
            // replaying a stale one.
            drawCache.drawResult = null
            observeReads { drawBlock(drawCache) }
            if (drawCache.drawResult == null) {
                throwError("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        @Suppress("UNCHECKED_CAST")
        (drawCache.drawResult!!.block as ContentDrawScope.() -> Unit)(this)
    }

    override fun onDetach() = invalidateDrawResult()

    override fun onLayoutChanged() = invalidateDrawResult()
}
