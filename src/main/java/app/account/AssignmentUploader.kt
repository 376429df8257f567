/*
 * Reads the picked file on the IO dispatcher and rejects it if it is empty. It then submits it
 * through the repository with a progress callback, and turns the result or a caught failure into
 * an upload state on the ViewModel. A successful upload also records a sync.
 */
package app.account

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository
import java.io.IOException

/**
 * Reads the picked file and submits it to the assignment, reporting the
 * outcome as the upload state.
 */
internal class AssignmentUploader(
    private val viewModel: AccountViewModel,
    private val assignmentId: String,
    private val draft: PickedFile,
    private val application: Application,
) {

    suspend fun run() {
        val uploadState = try {
            val file = withContext(Dispatchers.IO) {
                UploadWork.readUploadFile(application, draft)
            }
            // An empty file becomes a server-kind ApiException, so it lands in the same failed
            // state as a rejected submit and shows this message.
            if (file.isEmpty()) {
                throw ApiException(ApiException.Kind.Server, "This file is empty.")
            }
            val message = Repository.submit(
                assignmentId,
                draft.name,
                draft.mimeType,
                file,
                ViewModelCallback(viewModel, 0)::invoke,
            )
            DoneUploadState(draft, message)
        } catch (e: ApiException) {
            FailedUploadState(draft, e.message ?: "The upload failed")
        } catch (e: SecurityException) {
            FailedUploadState(draft, "This app lost access to the file. Pick it again.")
        } catch (e: IOException) {
            FailedUploadState(draft, "Can't read this file. Pick it again.")
        }
        viewModel.setUploadState(uploadState)
        // The state is read back from the ViewModel, so a sync is recorded only when it now holds
        // the done state.
        if (viewModel.uploadState.value is DoneUploadState) {
            viewModel.recordSync()
        }
    }
}
