/*
 * Holds one theme palette: raw colour slots such as paper, ink and accent, plus a swatch list.
 * Many role names each read back one of those slots. The roles are computed getters, so they are
 * left out of the data class's equals, copy and component functions. Changing one slot therefore
 * changes every role mapped to it.
 */
package ui.wayfind

import androidx.compose.ui.graphics.Color

/**
 * isDark is also read by toColorScheme to pick which paper shades fill the Material container and
 * surface slots.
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
) {
    // The roles the screens read, each one of the colours above.
    val surface: Color get() = paper
    val surfaceFill: Color get() = paper
    val cardFill: Color get() = paper2
    val headerFill: Color get() = paper3
    val chipFill: Color get() = paper3
    val skeletonFill: Color get() = skeleton
    val badgeFill: Color get() = accent
    val badgeInk: Color get() = accentInk
    val chipInk: Color get() = ink
    val plateInk: Color get() = plateText
    val primaryText: Color get() = ink
    val textPrimary: Color get() = ink
    val text: Color get() = ink
    val labelInk: Color get() = ink2
    val secondaryText: Color get() = muted
    val textSecondary: Color get() = muted
    val mutedText: Color get() = muted
    val subtitleInk: Color get() = muted
    val faint: Color get() = muted
    val faintText: Color get() = muted
    val divider: Color get() = rule
    /**
     * amber reads accent2, the second accent, whereas emphasis and highlightInk read the first
     * accent.
     */
    val amber: Color get() = accent2
    val emphasis: Color get() = accent
    val highlightInk: Color get() = accent
}
