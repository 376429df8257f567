package app.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ui.screens2.UpdatesScreen

/**
 * The settings tab renders UpdatesScreen; scope and entry are not used.
 */
class SettingsScreenContent(
    private val viewModel: AccountViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry): Any? {
        UpdatesScreen(viewModel)
        return Unit
    }
}
