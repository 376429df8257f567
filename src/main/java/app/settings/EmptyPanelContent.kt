/*
 * Row content that emits nothing. When the changed flags masked with 17 equal 16 and composer.x()
 * is true, it calls composer.L(), and otherwise it returns immediately.
 */
package app.settings

import L.*
import L.p_2
import androidx.compose.foundation.layout.RowScope

object EmptyPanelContent : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val rowScope = p1 as RowScope
        val composer = p2 as p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 17) == 16 && composer.x()) {
            composer.L()
        }

        return Unit
    }
}
