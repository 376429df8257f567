/*
 * Fills a lazy list with the assignments tab from the current sync state. A status row is added
 * when a failed sync still has a cached snapshot. The state then picks a placeholder, a status row
 * or the data. With data, each cached assignment is put into the open, submitted or expired group
 * as of today and sorted for that group. Each group is emitted as its own list item. Submitted and
 * expired collapse through caller-owned expanded flags.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.account.AccountViewModel
import java.time.LocalDate
import pk.edu.valnedor.culmswatcher.data.AssignmentGroup
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.groupOf

/** Assignments tab: the sync status, then the open, submitted and expired sections. */
internal class AssignmentsContent(
    private val syncState: MutableState<SyncState>,
    private val viewModel: AccountViewModel,
    private val today: LocalDate,
    private val onPrimaryAction: (Any?) -> Any?,
    private val onSecondaryAction: (Any?) -> Any?,
    private val submittedExpanded: MutableState<Boolean>,
    private val expiredExpanded: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val cached = syncState.value.snapshot
        // Shown only after a failed sync that left a snapshot, and not during a refresh, so the
        // error sits beside the cached list.
        if (cached != null && syncState.value.error != null && !syncState.value.refreshing) {
            scope.item { SyncStatusItem(viewModel, syncState, 0)(this, currentComposer, 0) }
        }
        when (contentState(syncState.value)) {
            // Loading emits an empty item, so nothing is visible yet.
            ContentState.Loading -> scope.item { }
            ContentState.Error -> scope.item { SyncStatusItem(viewModel, syncState, 2)(this, currentComposer, 0) }
            ContentState.Empty -> scope.item { SyncStatusItem(viewModel, syncState, 1)(this, currentComposer, 0) }
            // If the state is Data but there is no snapshot, no item is emitted.
            ContentState.Full -> if (cached != null) {
                // Each assignment lands in exactly one group, judged against the fixed today date.
                // An absent group becomes an empty list through orEmpty.
                val grouped = cached.assignments.groupBy { groupOf(it, today) }
                val open = grouped[AssignmentGroup.Open].orEmpty().sortedWith(SortComparator(0))
                val submitted = grouped[AssignmentGroup.Submitted].orEmpty().sortedWith(SortComparator(1))
                val expired = grouped[AssignmentGroup.Expired].orEmpty().sortedWith(SortComparator(2))
                scope.item {
                    AssignmentSections(open, viewModel, today, onPrimaryAction, onSecondaryAction, 1)
                        .invoke(this, currentComposer, 0)
                }
                // The expanded flag lives in state passed in by the caller, so open or closed
                // sections survive recomposition of this list.
                scope.item {
                    AssignmentSectionContent(submittedExpanded, submitted, viewModel, today, onPrimaryAction, onSecondaryAction, 0)
                        .invoke(this, currentComposer, 0)
                }
                scope.item {
                    AssignmentSectionContent(expiredExpanded, expired, viewModel, today, onPrimaryAction, onSecondaryAction, 1)
                        .invoke(this, currentComposer, 0)
                }
            }
        }
    }
}
