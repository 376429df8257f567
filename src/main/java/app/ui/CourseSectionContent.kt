package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.widgets.ButtonStyle
import app.components.WritingStatusScreen
import app.controls.AppButton
import app.ui.icons.missingCourseIcon
import app.ui.icons.timetableIcon

/**
 * Kind 0 is the missing-course screen, where onClick acts as "Back to courses". Any other kind
 * shows the timetable button.
 */
internal class CourseSectionContent(
    private val kind: Int,
    private val onClick: () -> Unit,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> WritingStatusScreen(
                title = "This course isn't in the latest LMS data",
                description = "It may have been removed from your portal.",
                icon = missingCourseIcon(),
                secondaryLabel = "Back to courses",
                onSecondary = onClick
            )

            else -> AppButton(
                label = "Week timetable",
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonStyle.Secondary,
                icon = timetableIcon()
            )
        }
    }
}
