package app.account

import kotlinx.coroutines.flow.collect
import pk.edu.valnedor.culmswatcher.data.Repository

/**
 * Follows the session for as long as the ViewModel lives: sets the screen up
 * when an account is signed in and clears it when it is signed out.
 */
internal class SessionObserver(private val viewModel: AccountViewModel) {

    suspend fun run() {
        // Each emission resets the screen, so signing in again runs the signed-in branch from the
        // start.
        Repository.session.collect {
            if (it != null) {
                viewModel.setAccountState(IdleAccountState)
                viewModel.lastSyncTime = Repository.lastLmsSync()
                viewModel.setActionState(IdleState)
                viewModel.setListLoadError(null)
                viewModel.setupCheckPending = false
                viewModel.setUploadState(null)
                viewModel.visitedDraft = DraftsStore.loadVisited()
                // Runs last, after the state above has been reset.
                viewModel.loadAccount(sync = true)
            } else {
                // Signed out
                viewModel.setSetupState(IdleSetupState)
                viewModel.setChangePasswordState(IdleState)
                viewModel.setPasswordState(IdleState)
                // Stops an account fetch still in flight before the account state is reset.
                viewModel.fetchJob?.cancel()
                viewModel.setAccountState(IdleAccountState)
                viewModel.lastSyncTime = null
                // Cleared before the drafts and the hidden notice are loaded again below.
                DraftsStore.resetInMemory()
                viewModel.setDrafts(DraftsStore.loadAdditions())
                viewModel.hiddenNotice = DraftsStore.loadHiddenNotice()
                viewModel.setFeedbackState(IdleState)
                viewModel.setActionState(IdleState)
            }
        }
    }
}
