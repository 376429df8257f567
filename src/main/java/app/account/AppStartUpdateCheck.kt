/*
 * Runs the updater's check with the app-start trigger, using the ViewModel's application as
 * context.
 */
package app.account

import pk.edu.valnedor.culmswatcher.update.CheckTrigger
import pk.edu.valnedor.culmswatcher.update.Updater

/**
 * App-start update check.
 */
internal class AppStartUpdateCheck(private val viewModel: AccountViewModel) {

    suspend fun run() {
        Updater.check(viewModel.application, CheckTrigger.AppStart)
    }
}
