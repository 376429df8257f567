/*
 * Builds the app theme. It picks the dark or light palette from the system night mode, reads
 * whether animations are turned off, and wraps content in MaterialTheme with square shapes and its
 * own typography. The chosen palette and the reduced-motion flag are then provided through two
 * static composition locals, which the press node and the screens read. pressSpec turns that flag
 * into an animation spec.
 */
package ui.wayfind

import android.content.res.Configuration
import android.provider.Settings
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

// Current palette.
val lightTransition = staticCompositionLocalOf { WayfindPalettes.light }

// Whether motion is reduced.
val darkTransition = staticCompositionLocalOf { false }

// Square corners for every shape size.
val noPadding = Shapes(
    RoundedCornerShape(0.dp),
    RoundedCornerShape(0.dp),
    RoundedCornerShape(0.dp),
    RoundedCornerShape(0.dp),
    RoundedCornerShape(0.dp))

@Composable
fun WayfindSurface(
    isDark: Boolean = with(LocalConfiguration.current) { uiMode and Configuration.UI_MODE_NIGHT_MASK } == Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit
) {
    val colors = if (isDark) WayfindPalettes.dark else WayfindPalettes.light
    val context = LocalContext.current
    // Motion counts as reduced when the system animator scale is zero.
    val reduce = remember(context) {
        // If the setting is absent, the default of 1 counts as normal motion. Because the value is
        // remembered per context, a later change to the setting while composed is not re-read.
        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f
    }
    MaterialTheme(
        colorScheme = colors.toColorScheme(),
        shapes = noPadding,
        typography = WayfindTypography
    ) {
        // Static locals recompose the whole subtree when their value changes, which suits values
        // that change rarely, such as the palette and the motion flag.
        CompositionLocalProvider(
            lightTransition provides colors,
            darkTransition provides reduce,
            content = content)
    }
}

/**
 * Arguments are positional, so their order must follow the ColorScheme constructor. The two
 * branches differ only in some container and surface slots: light fills them with paper3 or paper2
 * where dark uses paper or paper3.
 */
private fun WayfindColors.toColorScheme(): ColorScheme =
    if (!isDark) {
        ColorScheme(
            accent, accentInk, accent, accentInk, accent,
            ink, paper3, paper2, ink,
            accent2, onAmber, accent2, onAmber,
            paper, ink, paper, ink, paper2, muted, Color.Transparent,
            ink, paper3, ink, paper3, paper2, ink,
            border, rule, scrim,
            paper3, paper2, paper3, paper2, paper2, paper3, paper3
        )
    } else {
        ColorScheme(
            accent, accentInk, accent, accentInk, accent,
            ink, paper, paper2, ink,
            accent2, onAmber, accent2, onAmber,
            paper, ink, paper, ink, paper2, muted, Color.Transparent,
            ink, paper, ink, paper, paper2, ink,
            border, rule, scrim,
            paper3, paper, paper3, paper3, paper3, paper2, paper
        )
    }

/**
 * SnapSpec(0) jumps to the target with no delay, while the other branch animates over 100 ms.
 */
fun pressSpec(reduceMotion: Boolean) = if (reduceMotion) SnapSpec<Float>(0) else tween<Float>(100)

/** The palette under the name most screens read it by. */
val LocalWayfindColors = lightTransition
