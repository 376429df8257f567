package e4

import androidx.compose.ui.graphics.Color
import ui.wayfind.WayfindColors

/**
 * The app's palette under its shrunk name. Its colours are lettered in declaration order from
 * isDark (a) on: d is paper3, g muted, j accent.
 */
typealias d_2 = WayfindColors

val WayfindColors.j: Color get() = accent

val WayfindColors.d: Color get() = paper3

val WayfindColors.g: Color get() = muted
