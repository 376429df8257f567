/*
 * Fills a lazy list with the detail page for one course, looked up by id in a Snapshot each time
 * the list is built. The instance is itself the list-building function: invoke reads the course,
 * its assignments and a title, then emits either a single not-found card wired to onBack or four
 * items, which are a header, the assignments list and two course content sections backed by
 * detailState and footerState.
 */
package app.ui

import androidx.compose.runtime.currentComposer
import app.settings.CourseContentLambda
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import java.time.LocalDate
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.Course
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.assignmentsFor
import pk.edu.valnedor.culmswatcher.data.courseById
import pk.edu.valnedor.culmswatcher.data.courseTitleFor

internal class CourseDetailContent(
    private val courseId: String,
    private val onBack: () -> Unit,
    private val assignmentsState: MutableState<*>,
    private val viewModel: AccountViewModel,
    private val today: LocalDate,
    private val detailState: MutableState<*>,
    private val footerState: MutableState<*>,
) : (LazyListScope, Snapshot) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        snapshot: Snapshot
    ) {
        val course: Course? = courseById(snapshot, courseId)
        val assignments: List<Assignment> = assignmentsFor(snapshot, courseId)
        // The course's own title wins only if it is non-blank; otherwise courseTitleFor is asked,
        // and title stays null only when both give nothing.
        val title = course?.title?.takeIf { it.isNotBlank() }
            ?: courseTitleFor(snapshot, courseId)
        // The page counts as missing only when all three lookups are empty, so a course absent
        // from the snapshot but with assignments or a known title still renders, with course
        // passed on as null.
        if (course == null && assignments.isEmpty() && title == null) {
            val notFound = CourseSectionContent(0, onBack)
            scope.item { notFound.Content() }
            return
        }
        scope.item { ScreenLambda(courseId, title ?: courseId, course, snapshot, 2)(this, currentComposer, 0) }
        scope.item {
            AssignmentsList(
                assignmentsState,
                assignments,
                viewModel,
                today
            )
        }
        scope.item {
            CourseContentLambda(course, detailState, viewModel, 3)(null)
        }
        scope.item { CourseContentLambda(course, footerState, today, 5)(null) }
    }
}
