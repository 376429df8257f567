/*
 * Builds the absence-limit screen into a lazy list. The intro text always comes first. What
 * follows depends on whether a draft exists and on the view model's refresh state, which is read
 * once per build. With a draft, it works out the theory and lab limits and passes them with the
 * draft to the rows, between a title and an overrides card.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.account.FailedState
import pk.edu.valnedor.culmswatcher.data.LimitsDraft
import pk.edu.valnedor.culmswatcher.data.parseLimit
import ui.wayfind.WayfindColors

internal class LimitsScreenContent(
    private val viewModel: AccountViewModel,
    private val draft: LimitsDraft?,
    private val colors: WayfindColors,
    private val showHints: Boolean,
    private val labelSlot: MutableState<*>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val intro = HomeSectionContent(0, colors)
        scope.item { intro.Content() }
        val lmsState = viewModel.refreshState.value
        when {
            // Without a draft, a failed refresh shows the error item, and every other refresh
            // state is shown as still loading.
            draft == null && lmsState is FailedState -> scope.item { WrittenFailedState(lmsState, viewModel) }
            draft == null -> scope.item { WrittenLoadingLimits() }
            else -> {
                // A draft value that can't be parsed falls back to the saved rule, then to the university default.
                val theoryLimit = parseLimit(draft.theory) ?: viewModel.absenceRules.value.theory ?: 8
                // For example, a lab draft value for which parseLimit returns null, with no saved
                // lab rule, gives 4.
                val labLimit = parseLimit(draft.lab) ?: viewModel.absenceRules.value.lab ?: 4
                scope.item { WrittenPageTitle(draft, viewModel, showHints) }
                scope.item {
                    LimitsRows(
                        labelSlot,
                        colors,
                        viewModel,
                        draft,
                        labLimit,
                        theoryLimit,
                        showHints
                    )
                }
                scope.item { WrittenOverridesCard(viewModel, showHints) }
            }
        }
    }
}
