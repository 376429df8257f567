/*
 * Settings pieces: the notifications panel and the upload sheet. NotificationsSettings updates a
 * counter on each resume and after the permission dialog returns. That counter keys the
 * Notifier.canPost check, so what the system allows is read again. UploadSheet is composed only
 * for the four upload states that carry a file; it takes that file from whichever state is current
 * and resets the upload state when dismissed.
 */
package app.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.account.AccountViewModel
import app.account.ConfirmUploadState
import app.account.DoneUploadState
import app.account.FailedUploadState
import app.account.UploadingState
import app.account.ViewModelCallback
import pk.edu.valnedor.culmswatcher.sync.Notifier
import ui.wayfind.LocalWayfindColors

/** The notifications part of the settings: the switch, the system's say, background checks. */
@Composable
fun NotificationsSettings(viewModel: AccountViewModel) {
    val context = LocalContext.current
    val syncState by viewModel.syncState.collectAsState()
    // Counts resumes, so what the system allows is read again after a trip to its settings.
    val resumes = remember { mutableIntStateOf(0) }
    // The same update runs after the permission result below, so a change from either path re-runs
    // the check.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { StateUpdateCallback(resumes, 0)(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        StateUpdateCallback(resumes, 0)(null)
    }
    // Because the counter is the key, canPost is read again only when the counter changes, not on
    // every recomposition.
    val systemAllowed = remember(resumes.intValue) { Notifier.canPost(context) }
    Column {
        NotificationsPanel(LocalWayfindColors.current, viewModel, context, launcher, systemAllowed, syncState.lastSuccess, resumes)
    }
}

/** The sheet that confirms, sends and reports an assignment upload. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UploadSheet(viewModel: AccountViewModel) {
    val state = viewModel.uploadState.value
    // Any other upload state returns here, before the sheet state is remembered, so no sheet is
    // composed.
    val file = when (state) {
        is ConfirmUploadState -> state.file
        is UploadingState -> state.file
        is DoneUploadState -> state.file
        is FailedUploadState -> state.file
        else -> return
    }
    // confirmValueChange lets the view model's callback approve or refuse each change of the
    // sheet's value.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value: SheetValue -> ViewModelCallback(viewModel, 3)(value) as Boolean },
    )
    // Dismissing calls resetUploadState, and the next composition then decides from the new state
    // whether the sheet stays.
    ModalBottomSheet(onDismissRequest = viewModel::resetUploadState, sheetState = sheetState) {
        ScreenLambda(LocalWayfindColors.current, viewModel, state, file, 0)(this, currentComposer, 0)
    }
}
