/*
 * Composable rows for a course's contents: assignments with their actions, lectures,
 * announcements, marks and course summaries, plus an expandable assignments section. Each row
 * reads colours from LocalWayfindColors and formats its fields through the data helpers. Lines
 * whose value is null, unparsable or formatted empty are left out. File downloads go through the
 * shared FileList, which reads progress and errors by file id from the AccountViewModel and asks
 * it to cache a file on a tap. Because of that, assignment and lecture rows show the same download
 * state. Overloads that take a Composer run the same composables through composeWith and do not
 * read changed.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.settings.showDivider
import app.settings.showExpandableSection
import app.settings.showLabeledSwatch
import app.ui.widgets.ActionButton
import app.ui.widgets.ButtonStyle
import app.ui.widgets.LinkifiedText
import app.ui.widgets.NumberText
import app.ui.widgets.composeWith
import pk.edu.valnedor.culmswatcher.data.Announcement
import pk.edu.valnedor.culmswatcher.data.Assignment
import pk.edu.valnedor.culmswatcher.data.AssignmentGroup
import pk.edu.valnedor.culmswatcher.data.CourseSummary
import pk.edu.valnedor.culmswatcher.data.FileRef
import pk.edu.valnedor.culmswatcher.data.Lecture
import pk.edu.valnedor.culmswatcher.data.MarksRow
import pk.edu.valnedor.culmswatcher.data.assignmentLabel
import pk.edu.valnedor.culmswatcher.data.assignmentStatusLabel
import pk.edu.valnedor.culmswatcher.data.canSubmit
import pk.edu.valnedor.culmswatcher.data.formatCredit
import pk.edu.valnedor.culmswatcher.data.formatDay
import pk.edu.valnedor.culmswatcher.data.formatMark
import pk.edu.valnedor.culmswatcher.data.groupOf
import pk.edu.valnedor.culmswatcher.data.parseDate
import pk.edu.valnedor.culmswatcher.data.plural
import ui.wayfind.LocalWayfindColors
import ui.wayfind.TitleWeight
import java.time.LocalDate

/**
 * One assignment: its course, title, due date and status, its files, and the actions given:
 * [onPrimaryAction] submits while submitting is open, [onSecondaryAction] opens its course.
 */
@Composable
fun AssignmentItem(
    viewModel: AccountViewModel,
    assignment: Assignment,
    date: LocalDate,
    group: AssignmentGroup = groupOf(assignment, date),
    onPrimaryAction: ((Any?) -> Any?)? = null,
    onSecondaryAction: ((Any?) -> Any?)? = null,
) {
    val colors = LocalWayfindColors.current
    Column(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            showLabeledSwatch(assignment.courseId)
            Text(assignmentStatusLabel(assignment, date), color = colors.muted, style = MaterialTheme.typography.labelLarge)
        }
        Text(assignmentLabel(assignment), color = colors.ink, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = TitleWeight))
        assignment.courseTitle?.let { Text(it, color = colors.muted, style = MaterialTheme.typography.bodyMedium) }
        // When parseDate returns null for the due text, the whole due line is left out.
        parseDate(assignment.due)?.let {
            // The group defaults to groupOf(assignment, date). Only AssignmentGroup.Open reads
            // "Due"; every other group reads "Was due".
            val verb = if (group == AssignmentGroup.Open) "Due" else "Was due"
            Text("$verb ${formatDay(it, date)}", color = colors.muted, style = MaterialTheme.typography.bodyMedium)
        }
        FileList(viewModel, assignment.files)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The button needs both a handler and canSubmit for this date, so a caller that passes
            // a handler can still see no button. The handler gets the assignment itself, and its
            // return value is dropped.
            if (onPrimaryAction != null && canSubmit(assignment, date)) ActionButton("Submit a file", { onPrimaryAction(assignment) })
            // Opening the course is offered only when the assignment carries a course id.
            if (onSecondaryAction != null && assignment.courseId != null) {
                ActionButton("Open course", { onSecondaryAction(assignment) }, style = ButtonStyle.Secondary)
            }
        }
    }
}

/** The assignment rows as the compiled bodies call them. */
object AssignmentRows {
    /**
     * This overload applies no defaults: the group must be passed, and a null handler hides its
     * button.
     */
    @JvmStatic
    fun AssignmentItem(
        viewModel: AccountViewModel, assignment: Assignment, date: LocalDate, group: AssignmentGroup,
        onPrimaryAction: ((Any?) -> Any?)?, onSecondaryAction: ((Any?) -> Any?)?, composer: Composer, changed: Int,
    ) = composeWith(composer) { AssignmentItem(viewModel, assignment, date, group, onPrimaryAction, onSecondaryAction) }

    @JvmStatic
    fun TitleText(text: String, composer: Composer, changed: Int) = composeWith(composer) { app.ui.widgets.TitleText(text) }
}

/** Files of the LMS: each downloads and opens on a tap, showing its progress or its error. */
@Composable
fun FileList(viewModel: AccountViewModel, files: List<FileRef>) {
    val colors = LocalWayfindColors.current
    for (file in files) {
        // A missing entry in fileProgress draws no bar. A negative value draws an indeterminate
        // bar, and any other value is used as a determinate fraction.
        val progress = viewModel.fileProgress[file.id]
        // Every tap asks the view model to cache the file. The row keeps no download state of its
        // own; everything it shows comes from the view model's maps.
        Column(Modifier.fillMaxWidth().clickable { viewModel.cacheFile(file) }.padding(vertical = 4.dp)) {
            Text(file.name, color = colors.accent, style = MaterialTheme.typography.bodyMedium)
            when {
                progress == null -> {}
                progress < 0 -> LinearProgressIndicator(Modifier.fillMaxWidth())
                else -> LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            }
            // A file's error shows under it alongside any progress bar, since both are looked up
            // by the same id independently.
            viewModel.fileErrors[file.id]?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/** A course's assignments in a section that opens and closes with [expanded]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun AssignmentsList(expanded: MutableState<*>, assignments: List<Assignment>, viewModel: AccountViewModel, today: LocalDate) {
    // The caller must pass a state holding a Boolean, because the toggle below reads and writes it
    // as one.
    val open = expanded as MutableState<Boolean>
    // The toggle flips the caller's state, so whoever owns expanded keeps the section open or
    // closed. The trailing number is the full list size.
    showExpandableSection(
        title = "Assignments",
        trailing = { NumberText(assignments.size) },
        expandedIcon = open.value,
        onToggle = { open.value = !open.value },
    ) {
        // AssignmentsAndSmsContent draws the section's body for the same list and date.
        AssignmentsAndSmsContent(assignments, viewModel, today, 0).invoke(Unit)
    }
}

/** A course's header: its code, title and credit hours. */
@Composable
fun CourseHeader(courseId: String, title: String, creditHours: Double?) {
    val colors = LocalWayfindColors.current
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        showLabeledSwatch(courseId)
        Text(title, color = colors.ink, style = MaterialTheme.typography.headlineSmall)
        // When formatCredit gives null, the credit line is left out.
        formatCredit(creditHours)?.let { Text(it, color = colors.muted, style = MaterialTheme.typography.bodyMedium) }
    }
}

@JvmName("CourseHeaderLowered")
fun CourseHeader(courseId: String, title: String, creditHours: Double?, composer: Composer, changed: Int) =
    composeWith(composer) { CourseHeader(courseId, title, creditHours) }

/** One course in the list: code, title, credit hours and, with [detailed] data, its counts. */
@Composable
fun CourseRow(summary: CourseSummary, detailed: Boolean, onClick: () -> Unit) {
    val colors = LocalWayfindColors.current
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        showLabeledSwatch(summary.id)
        Text(summary.title, color = colors.ink, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = TitleWeight))
        // Summary rows show only credit and the assignment count. Detailed rows insert the lecture
        // and announcement counts between them. For example, 12 lectures, 4 announcements and 2
        // assignments give the credit text, plural(12, "lecture"), plural(4, "announcement") and
        // plural(2, "assignment"), joined by " · ".
        val counts = if (detailed) listOf(plural(summary.lectures, "lecture"), plural(summary.announcements, "announcement")) else emptyList()
        (listOfNotNull(formatCredit(summary.creditHours)) + counts + plural(summary.assignments, "assignment"))
            .joinToString(" · ").let { Text(it, color = colors.muted, style = MaterialTheme.typography.bodyMedium) }
    }
}

/**
 * actionOf turns the untyped click handler into the () -> Unit the row needs.
 */
@JvmName("CourseRowLowered")
fun CourseRow(summary: CourseSummary, detailed: Boolean, onClick: Any?, composer: Composer, changed: Int) =
    composeWith(composer) { CourseRow(summary, detailed, app.ui.widgets.actionOf(onClick)) }

/** A line under the course list when only a summary of the courses is known. */
@Composable
fun BadgeFreshnessRow() {
    // Its text covers the lecture and announcement counts that CourseRow leaves out when detailed
    // is false.
    Text(
        "Lecture and announcement counts appear after the next full LMS check.",
        color = LocalWayfindColors.current.muted,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** One course's marks: each group's values, then the total. */
@Composable
fun MarksRowItem(row: MarksRow) {
    val colors = LocalWayfindColors.current
    Column(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        row.courseId?.let { showLabeledSwatch(it) }
        // The heading falls back to the course id and then to "Course", so the row always has one.
        Text(row.title ?: row.courseId ?: "Course", color = colors.ink, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = TitleWeight))
        for (group in row.groups) {
            // Marks that formatMark renders empty are dropped, and a group left with none shows a
            // dash. For example, values formatted to "" and "7" give "Quiz: 7", and all-empty
            // values give "Quiz: -".
            val values = group.values.map(::formatMark).filter { it.isNotEmpty() }
            Text("${group.name}: ${values.joinToString(", ").ifEmpty { "-" }}", color = colors.ink2, style = MaterialTheme.typography.bodyMedium)
        }
        // The total line appears only when formatMark gives non-empty text for the total.
        formatMark(row.total).takeIf { it.isNotEmpty() }?.let { Text("Total $it", color = colors.ink, style = MaterialTheme.typography.bodyMedium) }
        row.status?.let { Text(it, color = colors.muted, style = MaterialTheme.typography.bodySmall) }
    }
}

/** One lecture: its week and topic, then its files. */
@Composable
fun LectureItem(viewModel: AccountViewModel, lecture: Lecture) {
    val colors = LocalWayfindColors.current
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // Week and topic join with ": ", and either may be missing. Week 3 with topic Intro gives
        // "Week 3: Intro", and week 3 alone gives "Week 3". With neither, the text falls back to
        // "Lecture".
        Text(listOfNotNull(lecture.week?.let { "Week $it" }, lecture.topic).joinToString(": ").ifEmpty { "Lecture" },
            color = colors.ink, style = MaterialTheme.typography.bodyLarge)
        lecture.status?.let { Text(it, color = colors.muted, style = MaterialTheme.typography.bodySmall) }
        // Lecture files use the shared FileList, so their progress and errors match the same file
        // id shown anywhere else.
        FileList(viewModel, lecture.files)
    }
}

/** One announcement: its title and date, then its text with tappable links. */
@Composable
fun AnnouncementCard(announcement: Announcement, today: LocalDate) {
    val colors = LocalWayfindColors.current
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        announcement.title?.let { Text(it, color = colors.ink, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = TitleWeight)) }
        parseDate(announcement.date)?.let { Text(formatDay(it, today), color = colors.muted, style = MaterialTheme.typography.labelLarge) }
        // The body is trimmed before LinkifiedText, so leading and trailing whitespace is not
        // drawn.
        announcement.body?.let { LinkifiedText(it.trim()) }
    }
}

/** Holds the text an empty list shows. */
interface Holder { val emptyMessage: String }
