package app.account

import pk.edu.valnedor.culmswatcher.data.Repository

class CacheLoadCoroutine(
    private val viewModel: AccountViewModel
) {
    suspend fun load() {
        // loadCache completes before the session is read.
        Repository.loadCache()
        // A cached session is present: sync it right away
        if (viewModel.session.value != null) {
            viewModel.recordSync()
        }
    }
}
