/*
 * Renders one of several fixed text blocks picked by kind, coloured from WayfindColors. Kind 0
 * explains absence limits, 1 is the app name line and 2 is the placeholder shown before the first
 * LMS check. Any other kind wraps that placeholder in an expandable Records section by building a
 * second instance with kind 2.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.showExpandableSection
import ui.wayfind.WayfindColors

internal class HomeSectionContent(
    private val kind: Int,
    private val colors: WayfindColors,
) {
    @Composable
    fun Content() {
        when (kind) {
            // LimitsScreenContent shows this as its intro, and the 8 and 4 here match the fallback
            // limits it uses, so change them together.
            0 -> Text(
                text = "How many classes you may miss in a semester. The university default is 8 for theory courses and 4 for 1-credit labs. Change them if your teacher set a different rule.",
                color = colors.ink2,
                style = MaterialTheme.typography.bodyLarge
            )

            1 -> Text(
                text = "CULMS Watcher 2.3",
                color = colors.muted,
                style = MaterialTheme.typography.bodySmall
            )

            2 -> Text(
                text = "Datesheet, exams and fee appear here after the first LMS check.",
                modifier = Modifier.padding(14.dp),
                color = colors.ink2,
                style = MaterialTheme.typography.bodyLarge
            )

            else -> showExpandableSection(title = "Records") { HomeSectionContent(2, colors).Content() }
        }
    }
}
