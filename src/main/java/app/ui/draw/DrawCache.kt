package app.ui.draw

import common.DrawResult
import node.ContentDrawScope

/**
 * Holds the draw result recorded for a [DrawNode] and reports that node's density.
 */
class DrawCache : Q0.b_2 {
    var drawResult: DrawResult? = null

    /**
     * Density calls read EmptyDrawNode until a node assigns itself.
     */
    var drawNode: DrawNode = EmptyDrawNode

    override fun b(): Float = drawNode.density.b()

    override fun u(): Float = drawNode.density.u()

    fun record(block: ContentDrawScope.() -> Unit): DrawResult {
        val result = DrawResult(22, false)
        result.block = block
        // Each call replaces the stored result, so the last record wins.
        drawResult = result
        return result
    }
}
