/*
 * Downloads an LMS file while reporting progress, flags its id as fetched and opens it; an
 * ApiException becomes a per-id error message instead.
 */
package app.account

import android.app.Application
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.FileOpener
import pk.edu.valnedor.culmswatcher.data.FileRef
import pk.edu.valnedor.culmswatcher.data.Repository

// Download an LMS-hosted file then open it.
suspend fun downloadLmsFile(ref: FileRef, viewModel: AccountViewModel, app: Application) {
  try {
    val file = Repository.downloadLmsFile(ref, viewModel.progressCallback(Section.Files, ref))
    viewModel.fileUrls.put(ref.id, true)
    FileOpener.open(app, file)
  } catch (e: ApiException) {
    viewModel.fileErrors[ref.id] = e.message ?: "The file didn't download."
  } finally {
    // Runs on every outcome, clearing the progress entry for this id.
    viewModel.fileProgress.remove(ref.id)
  }
}
