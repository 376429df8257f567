package Q0

import androidx.compose.ui.unit.Density

/**
 * ui-unit's Density under its shrunk name, for classes that implement it under the shrunk member
 * names: b() = density, u() = fontScale.
 */
interface b_2 : Density {
    fun b(): Float

    fun u(): Float

    override val density: Float get() = b()

    override val fontScale: Float get() = u()
}

fun Density.b(): Float = density

fun Density.u(): Float = fontScale

/** px as dp, the dp's value */
fun Density.g0(px: Int): Float = px.toDp().value
