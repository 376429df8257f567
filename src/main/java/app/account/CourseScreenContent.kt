/*
 * Renders the notices screen (kind 0) or the courses screen (any other kind) for a nav entry. Each
 * screen gets a remembered course-opening callback and the shared back callback. The scope and
 * entry are not read.
 */
package app.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.compose.CoursesScreen

class CourseScreenContent(
    private val viewModel: AccountViewModel,
    private val navController: NavController,
    private val onBack: () -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry): Any? {
        when (kind) {
            0 -> {
                // Keyed on the controller, so the callback is rebuilt only when the controller
                // changes, not on every recomposition.
                val onCourse = remember(navController) { CourseNavigator(navController, 0) }
                NoticesScreen(viewModel, onCourse, onBack)
                return Unit
            }

            else -> {
                val onCourse = remember(navController) { CourseNavigator(navController, 2) }
                // Only the courses branch supplies an onDrops callback, using FetchTask kind 11.
                val onDrops = remember(navController) { FetchTask(navController, 11) }
                CoursesScreen(
                    viewModel = viewModel,
                    onCourse = onCourse,
                    onDrops = onDrops,
                    onBack = onBack
                )
                return Unit
            }
        }
    }
}
