package app.account

import pk.edu.valnedor.culmswatcher.data.Repository

/** Logs out, then resets the login state. */
internal class LogoutJob(
    private val viewModel: AccountViewModel
) {

    suspend fun run() {
        // No catch: if logout throws, the login state stays as it was.
        Repository.logout()
        viewModel.setLoginState(IdleState)
    }
}
