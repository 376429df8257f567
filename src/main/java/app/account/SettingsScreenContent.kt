package app.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ui.screens2.UpdatesScreen

/**
 * The settings tab renders UpdatesScreen, which opens feedback through [navController]; scope and
 * entry are not used.
 */
class SettingsScreenContent(
    private val viewModel: AccountViewModel,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry): Any? {
        UpdatesScreen(viewModel) { navController.navigate("feedback") }
        return Unit
    }
}
