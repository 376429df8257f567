package app.account

import pk.edu.valnedor.culmswatcher.data.AbsenceRules
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.data.draftOf

/** Fetches the current absence limits and seeds the limits draft with them. */
internal class LoadAbsenceLimitsJob(
    private val viewModel: AccountViewModel
) {
    suspend fun run() {
        try {
            // A failed fetch throws before the rules or the draft are touched.
            val settings = Repository.absenceSettings()
            val resolved = settings.defaults

            // Missing theory and lab limits fall back to 8 and 4.
            viewModel.absenceRules.value = AbsenceRules(
                resolved.theory ?: 8, resolved.lab ?: 4, resolved.courses
            )
            // The draft takes the saved absences, falling back to the defaults above.
            viewModel.limitsDraft.value = draftOf(settings.absences, viewModel.absenceRules.value)
            viewModel.refreshState.value = IdleState
        } catch (error: ApiException) {
            val message = when (error.kind) {
                // A NotFound error is shown as the server lacking the feature, not as a load
                // failure.
                ApiException.Kind.NotFound -> "This server doesn't support absence limits yet."
                else -> error.message ?: "Couldn't load your absence limits."
            }
            viewModel.refreshState.value = FailedState(message)
        }
    }
}
