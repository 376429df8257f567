package app.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import pk.edu.valnedor.culmswatcher.data.AccountStatus
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.data.accountStatus

// While signed in, re-checks the account status every 10 seconds for up to 10 minutes; once it
// leaves `Checking`, records the time and syncs.
suspend fun CoroutineScope.accountPoller(viewModel: AccountViewModel) {
  // The deadline is 10 × 60,000 ms = 600,000 ms, so there are at most about 60 checks.
  val deadline = System.currentTimeMillis() + 10 * 60_000L
  while (isActive && viewModel.session.value != null && System.currentTimeMillis() < deadline) {
    // The delay comes first, so the first check happens 10 s after starting.
    delay(10_000)
    val me = Repository.refreshAccount()
    if (me != null && me.accountStatus != AccountStatus.Checking) {
      viewModel.lastSyncTime = System.currentTimeMillis()
      // Sync runs at most once, because the loop breaks right after it.
      Repository.sync(false)
      break
    }
  }
}
