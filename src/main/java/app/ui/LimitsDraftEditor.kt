package app.ui

import app.account.AccountViewModel
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import pk.edu.valnedor.culmswatcher.data.stepLimit

// Edits the theory or lab limit of the draft, either from typed text or by a step.
class LimitsDraftEditor(
    val viewModel: AccountViewModel,
    val draft: LimitsDraft,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = run {
        // Kinds 0 and 2 take typed text. Kinds 1 and 3 take an Int step.
        when (kind) {
            0 -> viewModel.updateLimitsDraft(draft.copy(theory = arg as String))
            // Stepping falls back to 8 theory absences when the rules give none, and to 4 for lab.
            1 -> viewModel.updateLimitsDraft(draft.copy(theory = stepLimit(draft.theory, arg as Int, viewModel.absenceRules.value.theory ?: 8)))
            2 -> viewModel.updateLimitsDraft(draft.copy(lab = arg as String))
            else -> viewModel.updateLimitsDraft(draft.copy(lab = stepLimit(draft.lab, arg as Int, viewModel.absenceRules.value.lab ?: 4)))
        }
    }
}
