/*
 * Renders one of the four tab screens chosen by kind: Today, Assignments, Attendance, or Messages
 * for any other kind. Each screen gets navigation callbacks built from the controller and
 * remembered with it as the key, so they are created again only if the controller changes.
 * FetchTask kinds 1 to 10 are split across these screens, with none shared, and CourseNavigator
 * kind 1 is used for assignments. The scope and entry are not read.
 */
package app.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.components.AttendanceScreen
import ui.screens.TodayScreen
import ui.screens2.AssignmentsScreen

class NavScreenContent(
    private val viewModel: AccountViewModel,
    private val navController: NavController,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry): Any? {
        when (kind) {
            0 -> {
                // Today gets three callbacks, FetchTask kinds 1 to 3.
                val onCourses = remember(navController) { FetchTask(navController, 1) }
                val onMarks = remember(navController) { FetchTask(navController, 2) }
                val onWeek = remember(navController) { FetchTask(navController, 3) }
                TodayScreen(
                    viewModel = viewModel,
                    onCourses = onCourses,
                    onMarks = onMarks,
                    onWeek = onWeek
                )
                return Unit
            }

            1 -> {
                // An assignment is opened through its course route.
                val onOpen = remember(navController) { CourseNavigator(navController, 1) }
                AssignmentsScreen(
                    viewModel = viewModel,
                    onOpen = onOpen
                )
                return Unit
            }

            2 -> {
                // Attendance opens through FetchTask kind 4.
                val onOpen = remember(navController) { FetchTask(navController, 4) }
                AttendanceScreen(
                    viewModel = viewModel,
                    onOpen = onOpen
                )
                return Unit
            }

            else -> {
                // Messages gets six callbacks, FetchTask kinds 5 to 10, one for each parameter
                // passed below.
                val onHome = remember(navController) { FetchTask(navController, 5) }
                val onAssignments = remember(navController) { FetchTask(navController, 6) }
                val onAttendance = remember(navController) { FetchTask(navController, 7) }
                val onMarks = remember(navController) { FetchTask(navController, 8) }
                val onWeek = remember(navController) { FetchTask(navController, 9) }
                val onCourses = remember(navController) { FetchTask(navController, 10) }
                MessagesScreen(
                    viewModel = viewModel,
                    onHome = onHome,
                    onAssignments = onAssignments,
                    onAttendance = onAttendance,
                    onMarks = onMarks,
                    onWeek = onWeek,
                    onCourses = onCourses
                )
                return Unit
            }
        }
    }
}
