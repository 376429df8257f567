/*
 * Fills a lazy list with an optional sync-status row, then one row per entry, each drawn by
 * MessageRowContent with the shared colors, time, read-state map and view model.
 */
package app.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import pk.edu.valnedor.culmswatcher.data.Message
import ui.wayfind.WayfindColors
import app.account.AccountViewModel
import pk.edu.valnedor.culmswatcher.data.SyncState
import java.time.ZonedDateTime

class ReleaseListContent(
    val releaseList: List<Any>,
    val syncState: MutableState<SyncState>,
    val viewModel: AccountViewModel,
    val colors: WayfindColors,
    val now: ZonedDateTime,
    val readState: MutableMap<Long?, Boolean?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // The status row appears only when the last sync reported an error and no refresh is
            // running.
            if (syncState.value.error != null) {
                if (!syncState.value.refreshing) {
                    item {
                        SyncStatusItem(viewModel, syncState, 0)(this, currentComposer, 0)
                    }
                }
            }
            val lastIndex = releaseList.lastIndex
            // Keys must be non-null, since the !! throws otherwise, and unique, as LazyList
            // requires; the list is handed on cast to List<Message> without a check.
            items(releaseList.size, key = { index -> MultiStepReducer(0)(index, releaseList[index])!! }) { index ->
                @Suppress("UNCHECKED_CAST")
                MessageRowContent(releaseList as List<Message>, colors, lastIndex, now, readState, viewModel).content(this, index)
            }
        }
    }
}
