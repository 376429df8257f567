/*
 * Shows the absence-limits screen: a title with a back action above a list built from the view
 * model and its limits draft. Opening the screen reloads the account.
 */
package ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.account.AccountViewModel
import app.ui.LimitsScreenContent
import app.ui.ScreenList
import app.ui.ScreenTitle
import ui.wayfind.LocalWayfindColors

/** The absence limits: the server's values, loaded on opening, edited and saved. */
@Composable
fun LimitsScreen(viewModel: AccountViewModel, onBack: () -> Unit) {
    // Keyed on viewModel, the reload runs when the screen enters composition and runs again only
    // if a different view model is passed.
    LaunchedEffect(viewModel) { viewModel.reloadAccount() }
    val labelSlot = remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Absence limits", onBack)
        ScreenList(content = LimitsScreenContent(viewModel, viewModel.limitsDraft.value, LocalWayfindColors.current, true, labelSlot))
    }
}
