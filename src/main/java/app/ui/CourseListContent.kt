/*
 * Builds the course list screen into a lazy list from a Snapshot. A timetable button always comes
 * first, followed by either an empty-state item or the course list, which is preceded by a
 * freshness row when the list is not detailed.
 */
package app.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.lazy.LazyListScope
import app.account.AccountViewModel
import pk.edu.valnedor.culmswatcher.data.CourseList
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.courseList

internal class CourseListContent(
    private val onOpenTimetable: () -> Unit,
    private val viewModel: AccountViewModel,
    private val onSelect: (String) -> Unit,
) : (LazyListScope, Snapshot) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        snapshot: Snapshot
    ) {
        val courses: CourseList = courseList(snapshot)
        val timetableButton = CourseSectionContent(1, onOpenTimetable)
        scope.item { timetableButton.Content() }
        when {
            courses.courses.isEmpty() -> scope.item { EmptyStateItems(viewModel, 1)(this, currentComposer, 0) }
            else -> {
                if (!courses.detailed) {
                    scope.item { BadgeFreshnessRow() }
                }
                // Ids arrive untyped and are cast to String before reaching onSelect, so a
                // non-String id throws here.
                scope.item { CoursesLambda(courses, { id: Any? -> onSelect(id as String) }, 1).invoke(this, currentComposer, 0) }
            }
        }
    }
}
