/*
 * Holds five actions on the account view model chosen by kind: start auto-sync, stop it, expose
 * the server URL, flag a non-default URL, and resume the updater. Only kinds 2 and 3 return a
 * value; the rest return Unit.
 */
package app.account

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import pk.edu.valnedor.culmswatcher.data.ConfigInput
import pk.edu.valnedor.culmswatcher.update.Updater

class HomeCallbacks(
    private val viewModel: AccountViewModel,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {

                val vm: AccountViewModel = viewModel

                vm.autoSync = true
                // More than a minute since the last sync: sync right away
                if (System.currentTimeMillis() - vm.lastSyncTime > 60_000L) {
                    vm.recordSync()
                } else {
                    // Synced within the last minute, so the sync only happens if syncIfDue finds
                    // it due.
                    vm.syncIfDue()
                }
                return Unit
            }

            1 -> {

                val vm: AccountViewModel = viewModel

                vm.autoSync = false
                vm.syncJob?.cancel()
                // Clearing the reference lets later code treat a null job as "no sync running".
                vm.syncJob = null
                return Unit
            }

            // The state is seeded once from the pref and is not tied to later pref changes.
            2 -> return mutableStateOf(
                viewModel.prefs.serverUrl
            )

            // True only when the stored URL differs from the default.
            3 -> return mutableStateOf(
                viewModel.prefs.serverUrl != ConfigInput.DEFAULT_SERVER_URL
            )

            else -> {
                Updater.resumeAfterPermission(viewModel.getApplication<Application>())
                return Unit
            }
        }
    }
}
