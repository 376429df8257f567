/*
 * Normalizes the server URL, logs in through Repository with the device model name, reloads the
 * account and then sets the login state to idle; any ApiException in these steps becomes a failed
 * state with its message or a fallback.
 */
package app.account

import android.os.Build
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.ConfigInput
import pk.edu.valnedor.culmswatcher.data.Repository

/** Signs in with the server, then reloads the account. */
internal class LoginJob(
    private val viewModel: AccountViewModel,
    private val serverUrl: String,
    private val username: String,
    private val password: String
) {
    suspend fun run() {
        try {
            val url = ConfigInput.normalizeUrl(serverUrl)
            Repository.login(url, username, password, Build.MODEL)
            viewModel.reloadAccount()
            viewModel.setLoginState(IdleState)
        } catch (error: ApiException) {
            viewModel.setLoginState(FailedState(error.message ?: "Login failed. Try again."))
        }
    }
}
