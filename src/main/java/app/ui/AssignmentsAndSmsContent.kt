/*
 * Renders one course panel body chosen by kind. Kind 0 lists assignments and kind 1 lists SMS,
 * with each entry cast to the type its branch expects. Any other kind wraps the kind-1 list in an
 * expandable "SMS" section whose trailing slot holds AttendanceListContent with kind 7 over the
 * same items.
 */
package app.ui

import androidx.compose.runtime.Composable
import app.account.AccountViewModel
import androidx.compose.runtime.currentComposer
import app.settings.showExpandableSection
import app.settings.showDivider
import app.ui.widgets.SubtitleText
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.Sms
import java.time.LocalDate

// Panel bodies for a course's assignments and SMS list; kind selects which one runs.
class AssignmentsAndSmsContent(
    val items: List<*>,
    val viewModel: AccountViewModel,
    val date: LocalDate?,
    val kind: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // Only the assignment branch shows a message for an empty list.
                if (items.isEmpty()) SubtitleText("No assignments for this course yet.")
                items.forEachIndexed { index, item ->
                    if (index > 0) showDivider()
                    // Kinds 0 and 1 need a non-null date, because the !! throws on null.
                    AssignmentItem(viewModel, item as Assignment, date!!)
                }
            }
            // An empty SMS list draws nothing at all, not even a placeholder.
            1 -> items.forEachIndexed { index, item ->
                if (index > 0) showDivider()
                SmsItem(viewModel, item as Sms, date!!)
            }
            else -> showExpandableSection(
                "SMS",
                trailing = { AttendanceListContent(items, 7)(this, currentComposer, 0) },
                content = { AssignmentsAndSmsContent(items, viewModel, date, 1)(Unit) },
            )
        }
    }
}
