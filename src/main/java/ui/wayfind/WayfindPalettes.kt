/*
 * Holds the two fixed WayfindColors sets, one with isDark false and one with isDark true, both
 * built once with the object.
 */
package ui.wayfind

import androidx.compose.ui.graphics.Color

/** The two palettes of [WayfindSurface]: dark ink on light paper, and light ink on dark paper. */
object WayfindPalettes {
    /**
     * The plate colours reuse the other set's page colours: light's plateFill is dark's paper2,
     * and light's ink is dark's paper. So a plate reads like a patch of the opposite theme.
     */
    val light = WayfindColors(
        isDark = false,
        paper = Color(0xFFFFFFFF),
        paper2 = Color(0xFFF3F4F6),
        paper3 = Color(0xFFE5E7EB),
        ink = Color(0xFF111827),
        ink2 = Color(0xFF374151),
        muted = Color(0xFF6B7280),
        rule = Color(0xFFD1D5DB),
        inkRule = Color(0xFF111827),
        accent = Color(0xFF1E5AA8),
        accent2 = Color(0xFFB45309),
        accentInk = Color(0xFFFFFFFF),
        border = Color(0xFF9CA3AF),
        plateFill = Color(0xFF1F2937),
        plateText = Color(0xFFFFFFFF),
        plateMuted = Color(0xFFD1D5DB),
        plateRule = Color(0xFF4B5563),
        amberFigure = Color(0xFF92400E),
        onAmber = Color(0xFFFFFFFF),
        skeleton = Color(0xFFE5E7EB),
        pressOverlay = Color(0x1F000000),
        scrim = Color(0x99000000),
        swatches = listOf(Color(0xFF1E5AA8), Color(0xFF047857), Color(0xFFB45309), Color(0xFF7C3AED), Color(0xFFBE123C)),
    )

    /**
     * Mirrors the light set: dark's plateFill is light's paper2, and its plateText is light's ink.
     * Both sets share the same scrim and hold five swatches, so any swatch index below 5 works in
     * either set.
     */
    val dark = WayfindColors(
        isDark = true,
        paper = Color(0xFF111827),
        paper2 = Color(0xFF1F2937),
        paper3 = Color(0xFF374151),
        ink = Color(0xFFF9FAFB),
        ink2 = Color(0xFFE5E7EB),
        muted = Color(0xFF9CA3AF),
        rule = Color(0xFF374151),
        inkRule = Color(0xFFF9FAFB),
        accent = Color(0xFF60A5FA),
        accent2 = Color(0xFFFBBF24),
        accentInk = Color(0xFF0B1220),
        border = Color(0xFF6B7280),
        plateFill = Color(0xFFF3F4F6),
        plateText = Color(0xFF111827),
        plateMuted = Color(0xFF4B5563),
        plateRule = Color(0xFF9CA3AF),
        amberFigure = Color(0xFFFCD34D),
        onAmber = Color(0xFF1F2937),
        skeleton = Color(0xFF374151),
        pressOverlay = Color(0x33FFFFFF),
        scrim = Color(0x99000000),
        swatches = listOf(Color(0xFF60A5FA), Color(0xFF34D399), Color(0xFFFBBF24), Color(0xFFA78BFA), Color(0xFFFB7185)),
    )
}
