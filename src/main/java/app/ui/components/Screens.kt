/*
 * Builds the Attendance tab, the week timetable screen and a single timetable row in Compose.
 * AttendanceScreen reads the view model's limits draft and absence rules, settles a theory and a
 * lab limit from them, and passes both with the sync state into the attendance list item.
 * WeekTimetableScreen keeps the selected day index in remembered state and hands it, with the
 * current time, to the shared snapshot screen. SlotRow draws one class, with a badge chosen from
 * its status.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ui.AttendanceLambda
import app.ui.PortalMinimumItem
import app.ui.ScreenList
import app.ui.ScreenTitle
import app.ui.SnapshotScreen
import app.ui.SnapshotSubScreenContent
import app.ui.currentTimePk
import app.ui.rememberSyncState
import app.ui.widgets.ClickableText
import pk.edu.valnedor.culmswatcher.data.ClassSlot
import pk.edu.valnedor.culmswatcher.data.SlotStatus
import pk.edu.valnedor.culmswatcher.data.draftOf
import pk.edu.valnedor.culmswatcher.data.initialDayIndex
import pk.edu.valnedor.culmswatcher.data.parseLimit
import pk.edu.valnedor.culmswatcher.data.timeRange
import pk.edu.valnedor.culmswatcher.data.weekPlan
import ui.wayfind.LocalWayfindColors

/** The Attendance tab: each course's presence and absences against its limit. */
@Composable
fun AttendanceScreen(viewModel: AccountViewModel, onOpen: () -> Any?) {
    // The reload is launched once per view model instance, and only when no limits draft is loaded
    // yet, so reopening the tab with a draft present does not fetch again.
    LaunchedEffect(viewModel) { if (viewModel.limitsDraft.value == null) viewModel.reloadAccount() }
    val syncState = rememberSyncState(viewModel)
    val rules = viewModel.absenceRules.value
    // Without a loaded draft, one is built from the rules alone, so the fields below always have a
    // draft to read.
    val draft = viewModel.limitsDraft.value ?: draftOf(null, rules)
    // The theory limit falls back in order: the parsed draft text, then the rule's theory value,
    // then 8; for example, a draft that parses to null with no theory rule gives 8.
    val limit = parseLimit(draft.theory) ?: rules.theory ?: 8
    // The same fallback chain for labs, ending at 4 instead of 8.
    val labLimit = parseLimit(draft.lab) ?: rules.lab ?: 4
    val colors = LocalWayfindColors.current
    Column(Modifier.fillMaxSize()) {
        ScreenTitle("Attendance")
        ScreenList {
            // The portal-minimum item is added only when a snapshot exists and carries an
            // attendanceMin value; otherwise the list starts with the attendance item.
            syncState.value.snapshot?.attendanceMin?.let { item { PortalMinimumItem(it, colors)(this, currentComposer, 0) } }
            // The lab limit comes before the theory limit in this argument list, so swapping them
            // would mix the two limits up.
            item { AttendanceLambda(syncState, colors, viewModel, draft, labLimit, limit, true, 1).invoke(this, currentComposer, 0) }
            // Whatever onOpen returns is dropped; the lambda adapts it to the Unit action the text
            // button needs.
            item { ClickableText("Change absence limits", { onOpen() }) }
        }
    }
}

/** The week's timetable, a day at a time. */
@Composable
fun WeekTimetableScreen(viewModel: AccountViewModel, onBack: () -> Unit) {
    // The time is read once per composition and used both to pick the first day and to build the
    // content, so both see the same instant.
    val now = currentTimePk()
    val syncState = rememberSyncState(viewModel)
    // remember has no keys, so the first day is computed only on first composition; a later
    // snapshot change does not move the user's selection.
    val day = remember { mutableIntStateOf(initialDayIndex(weekPlan(syncState.value.snapshot), now.toLocalDate())) }
    SnapshotScreen(viewModel, "Week timetable", onBack, SnapshotSubScreenContent(now.toLocalDate(), viewModel, day, now))
}

/** One class of a day: its time, name, code and room, marked when it runs now or comes next. */
@Composable
fun SlotRow(slot: ClassSlot, status: SlotStatus?) {
    val colors = LocalWayfindColors.current
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The fixed 110dp time column keeps names aligned from row to row; a slot with no time
        // range shows an empty column.
        Text(timeRange(slot) ?: "", Modifier.width(110.dp), color = colors.muted, style = MaterialTheme.typography.labelLarge)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // A finished class has its name dimmed to the muted colour.
            Text(slot.name, color = if (status == SlotStatus.Done) colors.muted else colors.ink, style = MaterialTheme.typography.bodyLarge)
            // Null code or room is dropped before joining, and the line is left out when both are
            // null; for example, code "CS101" with no room shows just "CS101".
            listOfNotNull(slot.code, slot.room).takeIf { it.isNotEmpty() }?.let {
                Text(it.joinToString(" · "), color = colors.muted, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Only Now and Next get a badge; Done and a null status show nothing at the end of the
        // row.
        when (status) {
            SlotStatus.Now -> Text("Now", color = colors.accent, style = MaterialTheme.typography.labelLarge)
            SlotStatus.Next -> Text("Next", color = colors.accent2, style = MaterialTheme.typography.labelLarge)
            else -> {}
        }
    }
}
