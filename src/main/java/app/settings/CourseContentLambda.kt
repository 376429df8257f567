/*
 * Renders one of several small Compose fragments for the course, settings, agenda and timetable
 * screens, picking the fragment from the integer `case` given at construction. The three untyped
 * arguments are cast inside each branch to whatever that case needs, so callers must pass them in
 * the order that branch expects. Cases 3 and 5 build a second instance with case 2 or 4 and invoke
 * it at once to fill the body of an expandable section. Both secondary constructors route a
 * `WayfindColors` argument into `secondArg`, which is where the colour-using branches read it.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ui.AccountContent
import app.ui.Holder
import app.ui.components.SlotRow
import app.ui.compose.ComposeUiHelpers
import ui.wayfind.WayfindColors
import ui.wayfind.TitleWeight
import app.ui.AnnouncementCard
import app.ui.widgets.ClickableText
import app.ui.LectureItem
import app.ui.widgets.SubtitleText
import app.ui.widgets.LinkifiedText
import pk.edu.valnedor.culmswatcher.data.Announcement
import pk.edu.valnedor.culmswatcher.data.Course
import pk.edu.valnedor.culmswatcher.data.DayPlan
import pk.edu.valnedor.culmswatcher.data.Lecture
import pk.edu.valnedor.culmswatcher.data.LmsEvent
import pk.edu.valnedor.culmswatcher.data.LmsNotification
import pk.edu.valnedor.culmswatcher.data.Session
import pk.edu.valnedor.culmswatcher.data.SlotStatus
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.formatDay
import pk.edu.valnedor.culmswatcher.data.notificationKindLabel
import pk.edu.valnedor.culmswatcher.data.parseDate
import pk.edu.valnedor.culmswatcher.data.weekdayName
import java.time.LocalDate

// CourseContentLambda: lambda wrapper for compose content.
class CourseContentLambda(
    private val secondArg: Any?,
    private val firstArg: Any?,
    private val thirdArg: Any?,
    private val case: Int,
) : @Composable (Any?) -> Unit {
    /**
     * With the colours passed second, the values keep their positional names: the first becomes
     * `firstArg` and the third becomes `thirdArg`.
     */
    constructor(firstArg: Any?, secondArg: WayfindColors, thirdArg: Any?, case: Int) : this(secondArg, firstArg, thirdArg, case)
    /**
     * With the colours passed third, that value becomes `secondArg` and the second positional
     * value becomes `thirdArg`, so colours end up in `secondArg` either way.
     */
    constructor(firstArg: Any?, thirdArg: Any?, secondArg: WayfindColors, case: Int) : this(secondArg, firstArg, thirdArg, case)

    /**
     * Every branch casts `Any?` to generic types whose type parameters are not checked at run
     * time, so an argument of the wrong kind shows up as a `ClassCastException` at the cast or at
     * first use.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(row: Any?) {
        // Values 0 through 10 select a named branch, and any other value falls through to the
        // day-plan branch at the end.
        when (case) {
            0 -> {
                // Decoration box around an inner text field; the border thickens while focused.
                val self = row as @Composable () -> Unit
                // `focused.value` and `borderColor.value` are read during composition, so changing
                // either one recomposes the box with the new border width or colour.
                val focused = firstArg as MutableState<Boolean>
                val colors = secondArg as WayfindColors
                val borderColor = thirdArg as State<Color>
                Box(
                    Modifier.width(76.dp).heightIn(min = 48.dp)
                        .border(if (focused.value) 3.dp else 2.dp, borderColor.value)
                        .background(colors.paper3)
                        .padding(horizontal = 8.dp, vertical = 10.dp),
                    contentAlignment = Alignment.CenterStart,
                ) { self() }
            }
            1 -> {
                val value = firstArg as Snapshot
                val changeAbsences = secondArg as WayfindColors
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text("Absences allowed per semester", color = changeAbsences.muted, style = MaterialTheme.typography.labelLarge)
                    // The defaults 8 and 4 apply when `absenceRules` is null or when its field is
                    // null; for example, a rule with `theory = 6` and no lab value shows 6 and 4.
                    Text("${value.absenceRules?.theory ?: 8} in a theory course", color = changeAbsences.ink, style = MaterialTheme.typography.bodyLarge)
                    Text("${value.absenceRules?.lab ?: 4} in a 1-credit lab", color = changeAbsences.ink, style = MaterialTheme.typography.bodyLarge)
                    ClickableText("Change limits", onClick = thirdArg as () -> Unit)
                }
            }
            2 -> {
                val selected = secondArg as Course?
                val lectures = firstArg as List<Lecture>
                // The "no course" hint takes priority, and the empty-list hint appears only once a
                // course is selected; the loop below still runs over whatever list was passed.
                if (selected == null) SubtitleText("Lectures appear after the server's next LMS check.")
                else if (lectures.isEmpty()) SubtitleText("No lectures posted yet.")
                // A divider goes before every lecture except the first, so 3 lectures get 2
                // dividers; `thirdArg` is cast per item, so it is only checked when the list is
                // non-empty.
                lectures.forEachIndexed { lectureIndex, lecture -> if (lectureIndex > 0) showDivider(); LectureItem(thirdArg as AccountViewModel, lecture) }
            }
            3 -> {
                val selected = secondArg as Course?
                val lectures = selected?.lectures ?: emptyList()
                val expanded = firstArg as MutableState<Boolean>
                // The body calls the primary constructor (`secondArg` = course, `firstArg` = list,
                // `thirdArg` = view model) and invokes it with null, because case 2 ignores `row`.
                showExpandableSection(
                    "Lectures", Modifier, false, { Text(lectures.size.toString()) }, expanded.value, {
                        // Flipping the shared state recomposes this section with the body shown or
                        // hidden.
                        expanded.value = !expanded.value
                    }, { CourseContentLambda(selected, lectures, thirdArg as AccountViewModel?, 2)(null) }
                )
            }
            4 -> {
                val selected = secondArg as Course?
                val announcements = firstArg as List<Announcement>
                if (selected == null) SubtitleText("Announcements appear after the server's next LMS check.")
                else if (announcements.isEmpty()) SubtitleText("No announcements yet.")
                announcements.forEachIndexed { announcementIndex, announcement -> if (announcementIndex > 0) showDivider(); AnnouncementCard(announcement, thirdArg as LocalDate) }
            }
            5 -> {
                val selected = secondArg as Course?
                val announcements = selected?.announcements ?: emptyList()
                val expanded = firstArg as MutableState<Boolean>
                // Mirrors case 3 for announcements; the `LocalDate` in `thirdArg` is forwarded to
                // case 4 as the reference day for each card.
                showExpandableSection(
                    "Announcements", Modifier, false, { Text(announcements.size.toString()) }, expanded.value, {
                        expanded.value = !expanded.value
                    }, { CourseContentLambda(selected, announcements, thirdArg as LocalDate?, 4)(null) }
                )
            }
            6 -> {
                val notes = firstArg as List<String>
                // The empty message comes from the `Holder` in `thirdArg`, not from a fixed
                // string.
                if (notes.isEmpty()) Text((thirdArg as Holder).emptyMessage, Modifier.padding(14.dp), color = (secondArg as WayfindColors).faint, style = MaterialTheme.typography.bodyLarge)
                notes.forEachIndexed { noteIndex, note -> if (noteIndex > 0) showDivider(); LinkifiedText(note) }
            }
            // Both states are read here, so an update to either the sync state or the session
            // recomposes the account content.
            7 -> AccountContent(secondArg as AccountViewModel, (firstArg as MutableState<SyncState?>).value, (thirdArg as MutableState<Session?>).value)
            8 -> {
                val event = firstArg as LmsNotification
                showOutlinedChip(notificationKindLabel(event.kind), Modifier, false)
                showLabeledSwatch(event.courseId)
                // The date line is left out when `parseDate` returns null, so only the chip and
                // swatch are shown.
                parseDate(event.date)?.let {
                    Text(formatDay(it, thirdArg as LocalDate), color = (secondArg as WayfindColors).muted, style = MaterialTheme.typography.labelLarge)
                }
            }
            9 -> {
                val events = firstArg as List<Pair<LmsEvent, LocalDate>>
                val wayfindColors = secondArg as WayfindColors
                // The list is shown as given; this branch does no filtering by date, although the
                // message names a seven-day window.
                if (events.isEmpty()) Text("No exams or fee deadlines in the next 7 days.", Modifier.padding(14.dp), color = wayfindColors.faint, style = MaterialTheme.typography.bodyLarge)
                else events.forEachIndexed { eventIndex, (event, date) ->
                    if (eventIndex > 0) showDivider()
                    Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.width(92.dp)) {
                            Text(weekdayName(date).take(3), color = wayfindColors.muted, style = MaterialTheme.typography.labelLarge)
                            // The day number is the second space-separated word of `formatDay`'s
                            // output, e.g. "Tue 14 May" gives "14"; with no space, both substring
                            // calls return the whole string.
                            Text(
                                formatDay(date, thirdArg as LocalDate).substringAfter(' ').substringBefore(' '),
                                color = wayfindColors.ink,
                                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = TitleWeight),
                            )
                        }
                        // A null title shows as "Event", and `weight(1f)` lets the title take the
                        // width left between the 92.dp date column and the chip.
                        Text(event.title ?: "Event", Modifier.weight(1f), color = wayfindColors.ink, style = MaterialTheme.typography.bodyLarge)
                        Spacer(Modifier.width(8.dp))
                        // Only a kind equal to "fee" in any letter case is labelled Fee; every
                        // other kind, including unknown ones, is labelled Exam.
                        showOutlinedChip(if (event.kind.equals("fee", ignoreCase = true)) "Fee" else "Exam", Modifier, false)
                    }
                }
            }
            10 -> {
                ComposeUiHelpers.DaySlots((secondArg as Snapshot), (firstArg as LocalDate), (thirdArg as () -> Unit))
            }
            else -> {
                val plan = firstArg as DayPlan
                val colors = secondArg as WayfindColors
                // An empty plan shows "No classes", and the loop below then draws nothing.
                if (plan.slots.isEmpty()) Text("No classes", Modifier.padding(14.dp), color = colors.faint, style = MaterialTheme.typography.bodyLarge)
                // Statuses are looked up by slot position, so the list in `thirdArg` must have at
                // least as many entries as `plan.slots`, or the lookup throws
                // `IndexOutOfBoundsException`.
                plan.slots.forEachIndexed { index, slot -> if (index > 0) showDivider(); SlotRow(slot, (thirdArg as ArrayList<SlotStatus>)[index]) }
            }
        }
    }
}
