/*
 * Downloads a message's attachment with progress reported under the Messages section and opens it;
 * an ApiException is shown as a long toast rather than thrown.
 */
package app.account

import android.app.Application
import android.widget.Toast
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.FileOpener
import pk.edu.valnedor.culmswatcher.data.Message
import pk.edu.valnedor.culmswatcher.data.Repository

// Downloads a message's attachment and opens it; on failure shows a toast.
suspend fun openMessageAttachment(message: Message, app: Application, viewModel: AccountViewModel) {
  try {
    val file = Repository.download(message, viewModel.progressCallback(Section.Messages, message))
    FileOpener.open(app, file)
  } catch (e: ApiException) {
    Toast.makeText(app, e.message + ". Retry.", Toast.LENGTH_LONG).show()
  } finally {
    // Always runs, dropping the message id from pendingUploads.
    viewModel.pendingUploads.remove(message.id)
  }
}
