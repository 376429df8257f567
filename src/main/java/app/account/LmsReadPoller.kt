package app.account

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository
import kotlin.coroutines.coroutineContext

/**
 * Starts an LMS check, then watches the account card's updated label once a
 * second until it changes, and syncs once it does.
 */
internal class LmsReadPoller(private val viewModel: AccountViewModel) {

    suspend fun run() {
        // The label from before the check was started
        val seen = Repository.refreshAccount()?.updatedLabel
        try {
            Repository.check()
        } catch (e: ApiException) {
            viewModel.setAccountState(FailedState(e.message ?: "Couldn't start a check"))
            return
        }
        viewModel.setAccountState(IdleState)
        // Elapsed seconds come from the clock, not the loop count, because each tick takes longer
        // than the delay. For example, 8.4 s gives 8.
        val since = System.currentTimeMillis()
        // Seconds since the check was started
        var gotten = 0
        // Eighth seconds whose account read is done
        var reads = 0
        viewModel.pendingCount.value = gotten
        var done: ActionState = DoneState("Still reading the LMS. New results will appear here by themselves.")
        try {
            // Leaving because of sign-out keeps the still-reading message.
            while (coroutineContext.isActive && viewModel.session.value != null) {
                delay(1000L)
                gotten = ((System.currentTimeMillis() - since) / 1000).toInt()
                viewModel.pendingCount.value = gotten
                // Give up after six minutes
                if (gotten >= 360) break
                // The account card is read every eighth second, also when a slow tick jumps over it
                if (gotten / 8 == reads) continue
                reads = gotten / 8
                val stamp = Repository.refreshAccount()?.updatedLabel
                // Any label other than the one from before the check
                if (stamp == null || stamp == seen) continue

                // Stamped before the sync, so the time reflects when the change was seen.
                viewModel.lastSyncTime = System.currentTimeMillis()
                Repository.sync(false)
                done = DoneState("Done. The LMS was read at $stamp.")
                break
            }
        } finally {
            // Runs even if the loop is cancelled, so the counter never stays on screen.
            viewModel.pendingCount.value = null
        }
        viewModel.setAccountState(done)
    }
}
