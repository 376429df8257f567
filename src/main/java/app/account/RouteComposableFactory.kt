/*
 * Renders the non-tab routes chosen by kind: week detail for the course/{id} route, marks,
 * timetable, feedback, and limits for any other kind. The one callback is passed to each screen as
 * its back action.
 */
package app.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.components.WeekTimetableScreen
import app.ui.compose.WeekDetailScreen
import ui.screens.LimitsScreen

class RouteComposableFactory(
    private val viewModel: AccountViewModel,
    private val onAction: () -> Unit,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry): Any? {
        when (kind) {
            0 -> {
                val value: NavBackStackEntry = entry
                WeekDetailScreen(
                    viewModel = viewModel,
                    weekId = value.arguments?.getString("id") ?: "",
                    onBack = onAction)
                return Unit
            }

            1 -> {
                MarksScreen(viewModel, onAction)
                return Unit
            }

            2 -> {
                WeekTimetableScreen(viewModel, onAction)
                return Unit
            }

            3 -> {
                FeedbackScreen(viewModel, onAction)
                return Unit
            }

            else -> {
                LimitsScreen(viewModel, onAction)
                return Unit
            }
        }
    }
}
