/*
 * Draws one sync-status element chosen by kind and reads the current SyncState on every
 * invocation, so the output follows later changes to syncState. The kinds fall into five groups: a
 * banner built from staleDataNotice, a card built from errorText and retryHint, SyncStatusPanel,
 * BannerContent, and showLastSync. Every banner and card receives viewModel::refresh as its retry
 * action.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.settings.showErrorCard
import app.settings.showErrorBanner
import pk.edu.valnedor.culmswatcher.data.SyncState
import app.account.AccountViewModel
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

class SyncStatusItem(
    val viewModel: AccountViewModel,
    val syncState: MutableState<SyncState>,
    val kind: Int,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (kind) {
            // Several kinds map to the same call. Kinds 0, 3, 8 and 11 show the banner, 1, 4 and
            // 12 show the panel, 2, 5, 9 and 13 show the card, and 7 and 10 show BannerContent.
            0 -> showErrorBanner(staleDataNotice(syncState.value), viewModel::refresh, null, composer, 0)
            1 -> SyncStatusPanel(viewModel, syncState.value, composer, 0)
            2 -> showErrorCard(errorText(syncState.value), retryHint(syncState.value), viewModel::refresh, null, composer, 0)
            3 -> showErrorBanner(staleDataNotice(syncState.value), viewModel::refresh, null, composer, 0)
            4 -> SyncStatusPanel(viewModel, syncState.value, composer, 0)
            5 -> showErrorCard(errorText(syncState.value), retryHint(syncState.value), viewModel::refresh, null, composer, 0)
            // Only the lastSuccess field is passed here, not the whole state.
            6 -> showLastSync(viewModel, syncState.value.lastSuccess, composer, 0)
            7 -> BannerContent(viewModel, syncState.value, composer, 0)
            8 -> showErrorBanner(staleDataNotice(syncState.value), viewModel::refresh, null, composer, 0)
            9 -> showErrorCard(errorText(syncState.value), retryHint(syncState.value), viewModel::refresh, null, composer, 0)
            10 -> BannerContent(viewModel, syncState.value, composer, 0)
            11 -> showErrorBanner(staleDataNotice(syncState.value), viewModel::refresh, null, composer, 0)
            12 -> SyncStatusPanel(viewModel, syncState.value, composer, 0)
            13 -> showErrorCard(errorText(syncState.value), retryHint(syncState.value), viewModel::refresh, null, composer, 0)
            else -> {
                // Covers any kind outside 0 to 13, such as 14 or -1. It shows the same banner,
                // then makes one more call that is given a 16 dp height modifier.
                showErrorBanner(staleDataNotice(syncState.value), viewModel::refresh, null, composer, 0)
                r.c_2.b(composer, Modifier.height(16.dp))
            }
        }
    }
}
