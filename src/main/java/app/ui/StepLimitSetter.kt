/*
 * Each call stores stepLimit(rule, value, base) under key in the draft's overrides, replacing any
 * earlier entry, and hands the copy to the view model. The draft is fixed at construction, so
 * calls never see newer edits.
 */
package app.ui

import app.account.AccountViewModel
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import pk.edu.valnedor.culmswatcher.data.stepLimit

internal class StepLimitSetter(
    private val viewModel: AccountViewModel,
    private val draft: LimitsDraft,
    private val key: String,
    private val rule: String,
    private val base: Int,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.updateLimitsDraft(
            draft.copy(
                overrides = draft.overrides + (
                    key to stepLimit(
                        rule,
                        value,
                        base
                    )
                )
            )
        )
    }
}
