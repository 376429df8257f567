package Q0

import androidx.compose.ui.unit.Density

/** ui-unit's Density under its shrunk name: b() = density, u() = fontScale, g0(px) = px in dp. */
typealias b_2 = Density

fun Density.b(): Float = density

fun Density.u(): Float = fontScale

/** px as dp, the dp's value */
fun Density.g0(px: Int): Float = px.toDp().value
