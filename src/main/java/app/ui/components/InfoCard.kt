/*
 * Draws a clickable settings row with an optional leading icon, a title above an optional
 * subtitle, and an optional trailing icon. The @JvmName function takes an explicit Composer and a
 * defaults bit mask. It fills trailingIcon and enabled from that mask, then calls the composable
 * through composeWith.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.icons.chevronRightIcon
import app.ui.widgets.actionOf
import app.ui.widgets.composeWith
import ui.wayfind.LocalWayfindColors

/** A settings row: an icon, a title over a line of detail, and a sign that it opens something. */
@Composable
fun InfoCard(title: String, subtitle: String?, icon: ImageVector?, onClick: () -> Unit, trailingIcon: ImageVector?, enabled: Boolean = true) {
    val colors = LocalWayfindColors.current
    // When enabled is false the click is switched off, so onClick never runs, and the title turns
    // muted.
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A null icon leaves no gap, because the spacing applies only between children that are
        // drawn.
        if (icon != null) Icon(icon, null, tint = colors.ink)
        Column(Modifier.weight(1f)) {
            Text(title, color = if (enabled) colors.ink else colors.muted, style = MaterialTheme.typography.bodyLarge)
            // A null subtitle leaves only the title in the column.
            subtitle?.let { Text(it, color = colors.muted, style = MaterialTheme.typography.bodyMedium) }
        }
        if (trailingIcon != null) Icon(trailingIcon, null, tint = colors.muted)
    }
}

/**
 * Example masks: defaults 48 sets both bits, giving the chevron icon and enabled true. Defaults 16
 * gives the chevron but keeps the enabled value that was passed. Defaults 0 passes both arguments
 * through unchanged.
 */
@JvmName("InfoCardLowered")
fun InfoCard(
    title: String, subtitle: String?, icon: ImageVector?, onClick: Any?, trailingIcon: ImageVector?, enabled: Boolean,
    composer: Composer, changed: Int, defaults: Int,
) = composeWith(composer) {
    // Bits 4 and 5 of the mask leave trailingIcon and enabled to their defaults.
    InfoCard(title, subtitle, icon, actionOf(onClick), if (defaults and 16 != 0) chevronRightIcon() else trailingIcon,
        if (defaults and 32 != 0) true else enabled)
}
