package app.account

import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository

// Fetches an SMS message's text and stores it, or records why it couldn't be fetched.
suspend fun openSmsText(viewModel: AccountViewModel, smsId: String) {
  try {
    // The fetched text is stored under the SMS id.
    viewModel.savedFiles.put(smsId, Repository.smsText(smsId))
  } catch (e: ApiException) {
    viewModel.failedFiles.put(smsId, e.message ?: "Couldn't open this SMS")
  } finally {
    // The opened entry for this id is removed on success or failure.
    viewModel.openedFiles.remove(smsId)
  }
}
