/*
 * Packs several ViewModel callbacks into one Function1, and kind picks the branch. Kind 0 forwards
 * upload progress, and kinds 1 and 3 veto hiding a sheet while a request is busy. Kind 2 handles a
 * picked URI, and kind 4 and any other kind update the password or feedback draft. Each branch
 * casts its argument, so a wrong type throws ClassCastException.
 */
package app.account

import android.net.Uri
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Several of the ViewModel's callbacks in one class; [kind] picks the one that runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ViewModelCallback(private val viewModel: AccountViewModel, private val kind: Int) :
    Function1<Any?, Any> {

    override operator fun invoke(argument: Any?): Any {
        when (kind) {
            0 -> {
                val fraction = argument as Float
                // Launched on Main, so the progress update runs on the main thread whatever thread
                // reports it.
                viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.updateFileProgress(fraction) }
            }

            1 -> {
                val value = argument as SheetValue
                // Block the swipe out, the scrim, and Back while a request is in flight
                return !(value == SheetValue.Hidden && viewModel.passwordState.value == LoadingState)
            }

            2 -> {
                val uri = argument as Uri?
                if (uri != null) {
                    val assignment = viewModel.selectedAssignment
                    if (assignment != null) {
                        // Cleared before launching; prepareUpload gets the assignment captured
                        // above.
                        viewModel.selectedAssignment = null
                        val application = viewModel.application
                        viewModel.viewModelScope.launch {
                            prepareUpload(application, uri, viewModel, assignment)
                        }
                    }
                } else {
                    // With a null URI, the selected assignment is only cleared.
                    viewModel.selectedAssignment = null
                }
            }

            3 -> {
                val value = argument as SheetValue
                // Returns false, blocking the hide, only while an upload is running.
                return !(value == SheetValue.Hidden && viewModel.uploadState.value is UploadingState)
            }

            4 -> {
                val text = argument as String
                viewModel.updateDraft(password = text)
            }

            else -> {
                val text = argument as String
                viewModel.updateDraft(feedback = text)
            }
        }
        return Unit
    }
}
