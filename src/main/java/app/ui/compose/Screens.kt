/*
 * Two routes that both render through SnapshotScreen, each with content built from the view model.
 * The course screen keeps three section-open flags in rememberSaveable, so they survive
 * configuration changes and process recreation.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import app.account.AccountViewModel
import app.ui.CourseDetailContent
import app.ui.CourseListContent
import app.ui.SnapshotScreen
import pk.edu.valnedor.culmswatcher.data.todayPk

/** The list of courses; [onDrops] opens the week timetable. */
@Composable
fun CoursesScreen(viewModel: AccountViewModel, onCourse: (String) -> Unit, onDrops: () -> Any?, onBack: () -> Unit) {
    // onDrops's return value is dropped, adapting it to a plain action.
    SnapshotScreen(viewModel, "Courses", onBack, CourseListContent({ onDrops() }, viewModel, onCourse))
}

/** One course's detail on route course/{id}: its lectures, announcements and assignments. */
@Composable
fun WeekDetailScreen(viewModel: AccountViewModel, weekId: String, onBack: () -> Unit) {
    // The assignments section starts expanded and the other two collapsed.
    val assignmentsOpen = rememberSaveable { mutableStateOf(true) }
    val lecturesOpen = rememberSaveable { mutableStateOf(false) }
    val announcementsOpen = rememberSaveable { mutableStateOf(false) }
    SnapshotScreen(viewModel, "Course", onBack,
        CourseDetailContent(weekId, onBack, assignmentsOpen, viewModel, todayPk(), lecturesOpen, announcementsOpen))
}
