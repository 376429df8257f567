package app.account

import pk.edu.valnedor.culmswatcher.data.AbsenceRules
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository

// Save the absence rules, reporting success or the error's message on the screen.
suspend fun saveAbsenceRules(viewModel: AccountViewModel, rules: AbsenceRules, successText: String) {
  // DoneState is set only if saving returns normally. Any other exception type propagates and
  // leaves the state unchanged.
  viewModel.limitsState.value = try {
    Repository.saveAbsenceSettings(rules)
    DoneState(successText)
  } catch (e: ApiException) {
    FailedState(e.message ?: "The limits weren't saved. Try again.")
  }
}
