/*
 * Builds the Today tab and its parts: the day's classes, assignments due within AHEAD_DAYS, and
 * exams and fees in the same window. TodayScreen reads the sync state and keeps the chosen date
 * and the wholeDay flag across recreation. It hands both to the refresh box, whose lambdas move
 * the date. When a snapshot exists it feeds the due-soon, attendance, exams and records sections;
 * otherwise a placeholder section shows.
 */
package ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.settings.CourseContentLambda
import app.settings.showDivider
import app.settings.showExpandableSection
import app.ui.AccountSummaryTab
import app.ui.MergedCardContent
import app.ui.HomeSectionContent
import app.ui.ScreenLambda
import app.ui.ScreenTitle
import app.ui.SyncStatusItem
import app.ui.TodayRefreshBox
import app.ui.currentTimePk
import app.ui.rememberSyncState
import app.ui.components.SlotRow
import app.ui.widgets.ButtonStyle
import app.ui.widgets.ActionButton
import app.ui.widgets.SubtitleText
import pk.edu.valnedor.culmswatcher.data.AssignmentGroup
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.SlotStatus
import pk.edu.valnedor.culmswatcher.data.daysUntil
import pk.edu.valnedor.culmswatcher.data.groupOf
import pk.edu.valnedor.culmswatcher.data.minutesOfDay
import pk.edu.valnedor.culmswatcher.data.parseDate
import pk.edu.valnedor.culmswatcher.data.slotsFor
import pk.edu.valnedor.culmswatcher.data.withStatus
import ui.wayfind.LocalWayfindColors
import java.time.LocalDate
import java.time.ZonedDateTime

/** How many days ahead "due soon" and the exams and fees look. */
private const val AHEAD_DAYS = 7L

/**
 * The Today tab: the classes of the chosen day, what is due soon, exams and fees. [onCourses]
 * opens the assignments tab, [onMarks] the attendance tab and [onWeek] the week timetable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayScreen(viewModel: AccountViewModel, onCourses: () -> Any?, onMarks: () -> Any?, onWeek: () -> Any?) {
    val syncState = rememberSyncState(viewModel)
    // now is read on every composition, so today moves with the clock only when the screen
    // recomposes.
    val now = currentTimePk()
    val today = now.toLocalDate()
    // date starts at today and survives recreation. Later day changes do not move it, because the
    // initial value is used only once.
    var date by rememberSaveable { mutableStateOf(today) }
    val wholeDay = rememberSaveable { mutableStateOf(false) }
    // The records sections that are open, by tab name.
    val expandedTabs = remember { mutableStateOf(emptySet<String>()) }
    val refreshing = syncState.value.refreshing
    // Pulling calls recordSync, and the indicator follows the sync state's refreshing flag.
    PullToRefreshBox(isRefreshing = refreshing, onRefresh = viewModel::recordSync, modifier = Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            ScreenTitle("Today")
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                SyncStatusItem(viewModel, syncState, 7)(null, currentComposer, 0)
                // The three lambdas write the saveable date: back to today, one day earlier, or
                // one day later. Each write recomposes the screen.
                TodayRefreshBox(refreshing, syncState, viewModel, wholeDay, now, { date = today }, date,
                    { date = date.minusDays(1) }, { date = date.plusDays(1) })(this, currentComposer, 0)
                // Its text is in the paper colour, on the dark plate of an expanded section.
                showExpandableSection(title = "Check LMS", expanded = true) {
                    MergedCardContent(LocalWayfindColors.current, 1, viewModel).invoke(Unit)
                }
                val colors = LocalWayfindColors.current
                // The let block ends in forEach, which returns Unit, so the placeholder section
                // shows only when there is no snapshot.
                syncState.value.snapshot?.let { snapshot ->
                    DueSoonSection(snapshot, today) { onCourses() }
                    MergedCardContent(snapshot, 8, { onMarks() }).invoke(Unit)
                    ExamsAndFees(snapshot, today)
                    // Adds one records section per AccountSummaryTab entry, in declaration order,
                    // and all of them share the expandedTabs set.
                    AccountSummaryTab.entries.forEach { ScreenLambda(snapshot, it, expandedTabs, colors)(null, currentComposer, 0) }
                } ?: HomeSectionContent(3, colors).Content()
                // With weight 1 each, the two buttons split the row's width evenly after the 8 dp
                // gap.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    ActionButton("Assignments", { onCourses() }, Modifier.weight(1f), ButtonStyle.Secondary)
                    ActionButton("Attendance", { onMarks() }, Modifier.weight(1f), ButtonStyle.Secondary)
                }
                ActionButton("Week timetable", { onWeek() }, Modifier.fillMaxWidth(), ButtonStyle.Secondary)
            }
        }
    }
}

/** Today's classes as now and next: the one running, then the next one, with the clock. */
@Composable
fun SlotNowNext(snapshot: Snapshot, time: ZonedDateTime) {
    // withStatus marks the slots of time's day against time's minute of the day.
    val states = withStatus(slotsFor(snapshot, time.toLocalDate()), minutesOfDay(time))
    val shown = states.filter { it.status == SlotStatus.Now || it.status == SlotStatus.Next }
    // Exactly one of these shows: no slots at all, no Now or Next slot left, or the rows below.
    if (states.isEmpty()) SubtitleText("No classes today.")
    else if (shown.isEmpty()) SubtitleText("No more classes today.")
    // Dividers go between rows, never before the first one.
    shown.forEachIndexed { index, state -> if (index > 0) showDivider(); SlotRow(state.slot, state.status) }
}

/** All classes of [time]'s day, each with where it stands against the clock on that day. */
@Composable
fun DaySlots(snapshot: Snapshot, time: ZonedDateTime) {
    // now is the real clock, while time only picks which day's slots to list.
    val now = currentTimePk()
    val slots = slotsFor(snapshot, time.toLocalDate())
    // Another day's classes are all still to come or all done.
    val nowMin = when {
        time.toLocalDate() == now.toLocalDate() -> minutesOfDay(now)
        // Int.MAX_VALUE is later than any minute of a day and -1 is earlier than any. So a past
        // day's classes all fall before the clock, and a future day's classes all fall after it.
        time.toLocalDate().isBefore(now.toLocalDate()) -> Int.MAX_VALUE
        else -> -1
    }
    if (slots.isEmpty()) SubtitleText("No classes on this day.")
    withStatus(slots, nowMin).forEachIndexed { index, state ->
        if (index > 0) showDivider()
        SlotRow(state.slot, state.status)
    }
}

/** Open assignments due within the next week, soonest first; a tap runs [callback]. */
@Composable
fun DueSoonSection(snapshot: Snapshot, date: LocalDate, callback: () -> Unit) {
    // Keeps open assignments whose due date parses and whose daysUntil is 0 to 7 inclusive,
    // soonest first. A value of 7 is kept while 8 and -1 are not, and unparsable dates drop out in
    // mapNotNull.
    val due = snapshot.assignments
        .filter { groupOf(it, date) == AssignmentGroup.Open }
        .mapNotNull { a -> parseDate(a.due)?.let { Triple(a, it, daysUntil(it, date)) } }
        .filter { it.third in 0..AHEAD_DAYS }
        .sortedBy { it.second }
    showExpandableSection(title = "Due soon") {
        // The section shows even when it is empty, with the look-ahead window named in its
        // message.
        if (due.isEmpty()) SubtitleText("Nothing due in the next $AHEAD_DAYS days.")
        else ScreenLambda(due, LocalWayfindColors.current, callback, date)(null, currentComposer, 0)
    }
}

/** Exams and fee deadlines in the next week. */
@Composable
fun ExamsAndFees(snapshot: Snapshot, date: LocalDate) {
    // kind matches exam or fee ignoring case, so EXAM and Fee count too. Unparsable dates drop
    // out, and the events within 0 to 7 days are sorted by date.
    val events = snapshot.events
        .filter { it.kind.equals("exam", true) || it.kind.equals("fee", true) }
        .mapNotNull { e -> parseDate(e.date)?.let { e to it } }
        .filter { daysUntil(it.second, date) in 0..AHEAD_DAYS }
        .sortedBy { it.second }
    showExpandableSection(title = "Exams and fees") {
        CourseContentLambda(LocalWayfindColors.current, events, date, 9).invoke(null)
    }
}
