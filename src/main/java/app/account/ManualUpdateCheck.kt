/*
 * Runs the updater's check with the manual trigger, passing the ViewModel's application as
 * context.
 */
package app.account

import pk.edu.valnedor.culmswatcher.update.CheckTrigger
import pk.edu.valnedor.culmswatcher.update.Updater

/**
 * Explicit Check for updates tap.
 */
internal class ManualUpdateCheck(private val viewModel: AccountViewModel) {

    suspend fun run() {
        Updater.check(viewModel.application, CheckTrigger.Manual)
    }
}
