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
                viewModel.setAccountState(IdleState)
                viewModel.lastSyncTime = Repository.lastLmsSync()
                viewModel.setAccountState(IdleState)
                viewModel.setUploadState(NoUploadState)
                // Runs last, after the state above has been reset.
                viewModel.reloadAccount()
            } else {
                // Signed out
                viewModel.setPasswordState(IdleState)
                // Stops an account fetch still in flight before the account state is reset.
                viewModel.syncJob?.cancel()
                viewModel.setAccountState(IdleState)
                viewModel.lastSyncTime = 0L
                viewModel.setFeedbackState(IdleState)
                viewModel.setAccountState(IdleState)
            }
        }
    }
}
