package app.account

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pk.edu.valnedor.culmswatcher.data.ALLOWED_EXTENSIONS
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.FileOpener
import pk.edu.valnedor.culmswatcher.data.extensionOf
import pk.edu.valnedor.culmswatcher.data.formatSize

// Reads what was picked (name, size, MIME type), checks it can be uploaded (allowed type,
// 25 MB limit, not empty), then hands the result to the view model as the upload state.
suspend fun prepareUpload(app: Application, uri: Uri, viewModel: AccountViewModel, assignment: Assignment) {
  // Metadata is read on the IO dispatcher because querying the content provider can block; size is
  // null when it is unknown.
  val (name, size) = withContext(Dispatchers.IO) { uri.metadata(app) }
  val rawMime = app.contentResolver.getType(uri)
  // Use the type the resolver reports unless it is blank or generic; then derive it from the file name.
  val type = if (rawMime.isNullOrBlank() || rawMime == "application/octet-stream") FileOpener.mimeFor(name) else rawMime
  val ext = extensionOf(name)
  // Only the first failing check is reported. An unknown size skips both size checks. The limit is
  // 25 × 1024 × 1024 = 26,214,400 bytes, and a file of exactly that size passes.
  val problem = when {
    ext !in ALLOWED_EXTENSIONS ->
      "${if (ext.isEmpty()) "Files without an extension" else ".$ext files"} can't go to the portal. " +
        "Use ${ALLOWED_EXTENSIONS.joinToString(", ")}."
    // 25 MB
    size != null && size > 26_214_400L -> "This file is ${formatSize(size)}. The limit is 25 MB. Compress it first."
    size != null && size == 0L -> "This file is empty."
    else -> null
  }
  // A problem doesn't stop the state change; the file is still handed on, carrying its problem
  // text.
  viewModel.uploadState.value = ConfirmUploadState(PickedFile(uri, name, size, type, assignment, problem))
}
