/*
 * Builds the Assignments and Settings tabs from the account view model. AssignmentsScreen keeps
 * two saveable expanded flags and a document picker whose result goes to ViewModelCallback. It
 * makes the submit and open-course handlers and passes them, with the sync state and today's date,
 * to AssignmentsContent. The upload sheet is composed after the column. UpdatesScreen stacks four
 * settings sections in one scrolling column.
 */
package ui.screens2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.account.ViewModelCallback
import app.ui.AboutScreen
import app.ui.AccountOverview
import app.ui.AssignmentsContent
import app.ui.NotificationsSettings
import app.ui.ScreenList
import app.ui.ScreenTitle
import app.ui.UpdateBanner
import app.ui.UploadSheet
import app.ui.rememberSyncState
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.todayPk

/** The Assignments tab; [onOpen] opens an assignment's course. */
@Composable
fun AssignmentsScreen(viewModel: AccountViewModel, onOpen: (String) -> Unit) {
    val syncState = rememberSyncState(viewModel)
    val submittedExpanded = rememberSaveable { mutableStateOf(false) }
    val expiredExpanded = rememberSaveable { mutableStateOf(false) }
    // The launcher is registered during composition, so it exists before any handler launches it.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument(), ViewModelCallback(viewModel, 2)::invoke)
    // The primary action submits: the picked file goes to the view model for confirmation.
    val onSubmit = remember(viewModel, picker) {
        { picked: Any? ->
            viewModel.selectedAssignment = picked as Assignment
            picker.launch(arrayOf("*/*"))
        }
    }
    // The handler is kept until onOpen changes. Tapping an assignment with a null courseId does
    // nothing.
    val onOpenCourse = remember(onOpen) { { picked: Any? -> (picked as Assignment).courseId?.let(onOpen) } }
    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Assignments")
        ScreenList(content = AssignmentsContent(syncState, viewModel, todayPk(), onSubmit, onOpenCourse, submittedExpanded, expiredExpanded))
    }
    // UploadSheet sits outside the Column, so it takes no place in the list's layout.
    UploadSheet(viewModel)
}

/** The Settings tab: the update banner, notifications, the account and the app's links. */
@Composable
fun UpdatesScreen(viewModel: AccountViewModel, onOpenFeedback: () -> Unit) {
    // Only the outer column scrolls; the inner one adds 16 dp of padding.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        ScreenTitle("Settings")
        Column(Modifier.padding(16.dp)) {
            UpdateBanner(viewModel)
            NotificationsSettings(viewModel)
            AccountOverview(viewModel)
            AboutScreen(viewModel, onOpenFeedback)
        }
    }
}
