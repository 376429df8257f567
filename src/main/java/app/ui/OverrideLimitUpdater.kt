package app.ui

import app.account.AccountViewModel
import pk.edu.valnedor.culmswatcher.data.LimitsDraft

/**
 * Turns a choice index into an edit of the draft's overrides for one key.
 */
internal class OverrideLimitUpdater(
    private val locked: Boolean,
    private val draft: LimitsDraft,
    private val key: String,
    private val value: String?,
    private val defaultValue: Int,
    private val viewModel: AccountViewModel,
) : (Int) -> Unit {
    override fun invoke(selected: Int) {
        // While locked, a selection is ignored and the draft is left unchanged.
        if (!locked) {
            // Choice 0 clears the override; any other choice stores the value, or the default when there is none.
            val next =
                if (selected == 0) draft.overrides - key
                else draft.overrides + (key to (value ?: defaultValue.toString()))
            viewModel.updateLimitsDraft(
                draft.copy(
                    overrides = next
                )
            )
        }
    }
}
