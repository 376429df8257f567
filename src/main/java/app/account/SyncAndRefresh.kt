package app.account

import pk.edu.valnedor.culmswatcher.data.Repository

// Syncs with the portal, then refreshes the view model.
suspend fun syncAndRefresh(viewModel: AccountViewModel) {
  // Refresh runs only after sync returns; if sync throws, refresh is skipped.
  Repository.sync(false)
  viewModel.refresh()
}
