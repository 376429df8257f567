/*
 * Renders one of two fixed course-screen elements chosen by kind, both wired to the same onClick.
 * Kind 0 is the card for a course missing from the latest LMS data, with a button back to the
 * courses; any other value is a full-width secondary button for the week timetable.
 */
package app.ui

import app.settings.showInfoCard
import app.ui.widgets.ActionButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.widgets.ButtonStyle
import app.ui.icons.missingCourseIcon
import app.ui.icons.timetableIcon

internal class CourseSectionContent(
    private val kind: Int,
    private val onClick: () -> Unit,
) {
    @Composable
    fun Content() {
        // The shown callers pass only 0 and 1.
        when (kind) {
            0 -> showInfoCard(
                title = "This course isn't in the latest LMS data",
                subtitle = "It may have been removed from your portal.",
                icon = missingCourseIcon(),
                actionLabel = "Back to courses",
                onAction = onClick
            )

            else -> ActionButton(
                text = "Week timetable",
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.Secondary,
                icon = timetableIcon()
            )
        }
    }
}
