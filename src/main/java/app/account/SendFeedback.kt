package app.account

import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository
import kotlinx.serialization.json.JsonObject

// Sends the feedback, reporting the result on the screen; on success the drafted note and contact
// are cleared.
suspend fun sendFeedback(viewModel: AccountViewModel, feedback: JsonObject) {
  viewModel.feedbackState.value = try {
    Repository.sendFeedback(feedback)
    // The drafts are cleared only after sending succeeds, so a failed send keeps what was typed.
    viewModel.feedbackMessage.value = ""
    viewModel.feedbackContact.value = ""
    DoneState("Thanks, your feedback was sent.")
  } catch (e: ApiException) {
    FailedState(e.message ?: "The feedback wasn't sent. Try again.")
  }
}
