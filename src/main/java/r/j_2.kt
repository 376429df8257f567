package r

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** foundation-layout's Arrangement under its shrunk name. */
object j_2 {
    /** Start */
    @JvmField
    val a: Arrangement.Horizontal = Arrangement.Start

    /** Top */
    @JvmField
    val b: Arrangement.Vertical = Arrangement.Top

    /** spacedBy(dp) */
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    @JvmStatic
    fun g(space: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
