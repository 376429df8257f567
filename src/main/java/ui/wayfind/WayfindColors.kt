package ui.wayfind

import androidx.compose.ui.graphics.Color

/**
 * isDark alone picks the ColorScheme mapping in toColorScheme, whatever the system night mode is.
 */
data class WayfindColors(
    val isDark: Boolean,
    val paper: Color,
    val paper2: Color,
    val paper3: Color,
    val ink: Color,
    val ink2: Color,
    val muted: Color,
    val rule: Color,
    val inkRule: Color,
    val accent: Color,
    val accent2: Color,
    val accentInk: Color,
    val border: Color,
    val plateFill: Color,
    val plateText: Color,
    val plateMuted: Color,
    val plateRule: Color,
    val amberFigure: Color,
    val onAmber: Color,
    val skeleton: Color,
    val pressOverlay: Color,
    val scrim: Color,
    val swatches: List<Color>,
)
