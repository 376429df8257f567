/*
 * Adapts a set of small composable bodies to a plain three-argument function taking scope,
 * composer and change flags. invoke hands the Composer and Body to composeWith and returns Unit.
 * Body then picks its content by kind and casts source to the single input that branch needs. That
 * input is a course list, a marks row, a shared tab index, a sync state holder, or for any other
 * kind a composable lambda that is called as is.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.widgets.SegmentedControl
import app.ui.widgets.composeWith
import ui.wayfind.LocalWayfindColors
import pk.edu.valnedor.culmswatcher.data.CourseList
import pk.edu.valnedor.culmswatcher.data.MarksRow
import pk.edu.valnedor.culmswatcher.data.SyncState
import ui.screens.SyncStatus

// Several composable bodies merged into one class; kind selects which one runs.
class DashboardContent(
    val kind: Int,
    val source: Any?,
) : (Any?, Any?, Any?) -> Any? {
    // Compiled code calls the body with its scope, composer and flags.
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The composer argument must be a Composer, while scope and changed are not used.
        composeWith(composer as Composer) { Body() }
        return Unit
    }

    @Composable
    private fun Body() {
        when (kind) {
            // Shows only the course count, so a CourseList holding 5 courses renders "5".
            0 -> Text(
                text = (source as CourseList).courses.size.toString(),
                color = LocalWayfindColors.current.ink,
                style = MaterialTheme.typography.titleMedium,
            )
            1 -> MarksRowItem(source as MarksRow)
            2 -> {
                // The selected segment is read from and written back to this shared
                // MutableIntState, so index 0 means SMS and 1 means LMS notifications.
                val tab = source as MutableIntState
                SegmentedControl(listOf("SMS", "LMS notifications"), tab.intValue, { tab.intValue = it }, Modifier.fillMaxWidth(), 4.dp)
            }
            // Reading value during composition makes this branch follow changes to the State,
            // whose value must be a SyncState.
            3 -> SyncStatus((source as State<*>).value as SyncState)
            else -> (source as @Composable () -> Unit)()
        }
    }
}
