/*
 * Asks Repository to delete the account, runs the success callback, then sets the login state to
 * idle; an ApiException becomes a failed state only if a session still exists.
 */
package app.account

import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository

/** Deletes the account on the server, then runs [onSuccess]. */
internal class DeleteAccountJob(
    private val viewModel: AccountViewModel,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        try {
            Repository.deleteAccount()
            onSuccess()
            viewModel.setLoginState(IdleState)
        } catch (error: ApiException) {
            // Without a session, the error is not shown.
            if (viewModel.session.value != null) {
                viewModel.setLoginState(FailedState(error.message ?: "The account wasn't deleted. Try again."))
            } else {
                viewModel.setLoginState(IdleState)
            }
        }
    }
}
