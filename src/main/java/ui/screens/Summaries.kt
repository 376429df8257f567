/*
 * Builds two home pieces: a one-line sync status, and an attendance card listing the courses near
 * their absence limit.
 */
package ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.settings.showExpandableSection
import app.ui.MergedCardContent
import app.ui.SortComparator
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.absenceInfo
import pk.edu.valnedor.culmswatcher.data.formatClockTime
import ui.wayfind.LocalWayfindColors

/** One line on the sync: running, failed, or when it last succeeded. */
@Composable
fun SyncStatus(state: SyncState) {
    // Order matters: refreshing outranks an error, and an error outranks the last sync time. A
    // lastSuccess of 0 reads as never synced.
    val text = when {
        state.refreshing -> "Refreshing"
        state.error != null -> state.error!!
        state.lastSuccess > 0 -> "Last synced ${formatClockTime(state.lastSuccess)}"
        else -> "Not synced yet"
    }
    Text(text, color = LocalWayfindColors.current.muted, style = MaterialTheme.typography.bodyMedium)
}

/** The courses close to their absence limit, or word that none is; [onClick] opens attendance. */
@Composable
fun AttendanceCard(snapshot: Snapshot, onClick: () -> Unit) {
    // A course is close when fewer than 2 absences are left, so left 1 shows and left 2 does not.
    // A null left becomes Int.MAX_VALUE, so that course never shows.
    val close = snapshot.attendance.map { it to absenceInfo(it) }.filter { (_, info) -> (info.left ?: Int.MAX_VALUE) < 2 }
        .sortedWith(SortComparator(3))
    showExpandableSection(title = "Attendance") {
        if (close.isEmpty()) MergedCardContent(LocalWayfindColors.current, 4, onClick).invoke(Unit)
        else MergedCardContent(close, 5, onClick).invoke(Unit)
    }
}
