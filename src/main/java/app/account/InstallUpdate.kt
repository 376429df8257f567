package app.account

import pk.edu.valnedor.culmswatcher.update.Updater

// Downloads the new build and installs it.
suspend fun installUpdate(viewModel: AccountViewModel) {
  // All the work is delegated to Updater, using the view model's app.
  Updater.downloadAndInstall(viewModel.application)
}
