/*
 * Turns an LMS Snapshot into display-ready values: course rows, per-course assignment lists, marks
 * views, a week timetable and short labels. Courses are matched through courseKey, so ids that
 * differ only in case, spaces or punctuation other than parentheses count as the same course.
 * courseList, courseTitleFor and marksView fall back across the courses, marksTable, assignments
 * and attendance sections when the preferred one is missing or blank. parseLimit, checkDraft,
 * draftOf and stepLimit share the 0..LIMIT_MAX range and LIMIT_ERROR, turning form text into
 * AbsenceRules and back.
 */
package pk.edu.valnedor.culmswatcher.data

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.roundToLong

private val LINK = Regex("")

private val CODE_AT_START = Regex("")

private val NUMBER = Regex("")

const val DEFAULT_LAB_LIMIT = 4

const val DEFAULT_THEORY_LIMIT = 8

/**
 * Upper bound for parseLimit, stepLimit and the LIMIT_ERROR text; parseLimit also rejects more
 * than three characters, so no value above 999 can parse.
 */
const val LIMIT_MAX = 60

const val LIMIT_ERROR = "Enter a number from 0 to $LIMIT_MAX."

/** Human status for an assignment. */
fun assignmentStatusLabel(a: Assignment, today: LocalDate = todayPk()): String =
    when (groupOf(a, today)) {
        AssignmentGroup.Submitted -> "Submitted"
        AssignmentGroup.Expired -> "Closed"
        // allowUpload is nullable, and only an explicit false gives "Upload closed"; null counts
        // as open.
        AssignmentGroup.Open -> if (a.allowUpload == false) "Upload closed" else "Open"
    }

/** Assignments belonging to one course: by course id, else through declared codes. */
fun assignmentsFor(snapshot: Snapshot, courseId: String): List<Assignment> {
    val key = courseKey(courseId)
    val course = snapshot.courses.orEmpty().firstOrNull { courseKey(it.id) == key }
    // With no matching course, codes is empty and only courseId matches are kept. A number that
    // doesn't parse as an integer sorts with the missing ones, and due is compared as text, with a
    // missing date first among equal numbers.
    val codes = course?.assignmentCodes.orEmpty().toSet()
    // Sorted by assignment number (missing numbers last), then by due date.
    return snapshot.assignments
        .filter { courseKey(it.courseId) == key || (it.code != null && it.code in codes) }
        .sortedWith(compareBy<Assignment>({ it.no?.trim()?.toIntOrNull() ?: Int.MAX_VALUE }, { it.due ?: "" }))
}

/** Validates the limit fields and produces the rules, or the errors by field. */
fun checkDraft(d: LimitsDraft): LimitsCheck {
    // Errors are keyed by "theory", "lab" or the override's course code, so each message can be
    // shown beside its own field.
    val errors = mutableMapOf<String, String>()
    val theory = parseLimit(d.theory)
    if (theory == null) errors["theory"] = LIMIT_ERROR
    val lab = parseLimit(d.lab)
    if (lab == null) errors["lab"] = LIMIT_ERROR
    // Keeps overrides in the draft's order.
    val overrides = linkedMapOf<String, Int>()
    for ((code, text) in d.overrides) {
        val value = parseLimit(text)
        if (value == null) errors[code] = LIMIT_ERROR else overrides[code] = value
    }
    return if (errors.isEmpty()) {
        // The `!!` holds because errors is empty only when both theory and lab parsed.
        LimitsCheck(AbsenceRules(theory = theory!!, lab = lab!!, courses = overrides), emptyMap())
    } else {
        // One bad field withholds all rules, even the fields that parsed.
        LimitsCheck(null, errors)
    }
}

/** Normalizes printable notice text without changing its meaning. */
fun cleanBody(s: String?): String {
    if (s.isNullOrBlank()) return ""
    // CRLF is replaced before lone CR, so "\r\n" becomes one newline rather than two; each line
    // then loses trailing whitespace.
    return s.replace("\r\n", "\n").replace('\r', '\n')
        .lines().joinToString("\n") { it.trimEnd() }
        .replace(Regex(""), "\n\n")
        .trim()
}

/** Finds the referenced course by normalized code. */
fun courseById(snapshot: Snapshot, courseId: String): Course? =
    snapshot.courses.orEmpty().firstOrNull { courseKey(it.id) == courseKey(courseId) }

/** Comparable course identity: upper case, keeping only letters, digits and parentheses. */
fun courseKey(id: String?): String = (id ?: "").uppercase().filter { it.isLetterOrDigit() || it == '(' || it == ')' }

/**
 * Turns a snapshot into course rows.
 *
 * Prefers `courses`; otherwise builds the list from assignments and attendance.
 * `detailed` says which.
 */
fun courseList(snapshot: Snapshot): CourseList {
    // associate keeps the last attendance row per key, so a later duplicate's credit hours win.
    val creditById = snapshot.attendance.associate { courseKey(it.courseId) to it.creditHours }
    if (snapshot.courses.orEmpty().isNotEmpty()) {
        // Title falls back from a blank course title to courseTitleFor and then to the raw id;
        // credit hours fall back from the course to attendance.
        val rows = snapshot.courses.orEmpty().map { c ->
            CourseSummary(
                id = c.id,
                title = c.title?.takeIf { it.isNotBlank() } ?: courseTitleFor(snapshot, c.id) ?: c.id,
                creditHours = c.creditHours ?: creditById[courseKey(c.id)],
                lectures = c.lectures.size,
                announcements = c.announcements.size,
                assignments = assignmentsFor(snapshot, c.id).size,
            )
        }
        return CourseList(rows, detailed = true)
    }
    // Keyed by courseKey so "cs-101" and "CS 101" become one row; putIfAbsent keeps the first raw
    // spelling seen.
    val ids = linkedMapOf<String, String>()
    fun remember(raw: String?) {
        // Null or blank ids are skipped.
        val id = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return
        ids.putIfAbsent(courseKey(id), id)
    }
    // Assignments are read before attendance, so their spelling of an id wins.
    snapshot.assignments.forEach { remember(it.courseId) }
    snapshot.attendance.forEach { remember(it.courseId) }
    // Rows are ordered by normalized key, not by first appearance.
    val rows = ids.values.sortedBy(::courseKey).map { id ->
        val title = courseTitleFor(snapshot, id) ?: id
        // Lecture and announcement counts are 0 because this path has no course records to count
        // them from.
        CourseSummary(
            id = id, title = title, creditHours = creditById[courseKey(id)],
            lectures = 0, announcements = 0,
            assignments = assignmentsFor(snapshot, id).size,
        )
    }
    return CourseList(rows, detailed = false)
}

/** The human title the snapshot reports for a course, from any section that has it. */
fun courseTitleFor(snapshot: Snapshot, id: String?): String? {
    val key = courseKey(id)
    // A blank key returns null at once, so entries with empty ids never supply a title.
    if (key.isEmpty()) return null
    snapshot.courses.orEmpty().firstOrNull { courseKey(it.id) == key }
        ?.title?.takeIf { it.isNotBlank() }?.let { return it }
    snapshot.marksTable.orEmpty().firstOrNull { courseKey(it.courseId) == key }
        ?.title?.takeIf { it.isNotBlank() }?.let { return it }
    snapshot.assignments.firstOrNull { courseKey(it.courseId) == key }
        ?.courseTitle?.takeIf { it.isNotBlank() }?.let { return it }
    // Attendance is the last source tried.
    val row = snapshot.attendance.firstOrNull { courseKey(it.courseId) == key } ?: return null
    val name = courseName(row)
    // An attendance name that normalizes to the course key is just the code again and is rejected.
    return name?.takeIf { it.isNotBlank() && courseKey(it) != key }
}

/** Seeds the form: saved values first, then the fallback, then the defaults. */
fun draftOf(saved: AbsenceRules?, fallback: AbsenceRules? = null): LimitsDraft {
    val theory = saved?.theory ?: fallback?.theory ?: DEFAULT_THEORY_LIMIT
    val lab = saved?.lab ?: fallback?.lab ?: DEFAULT_LAB_LIMIT
    // The override map comes whole from the first non-null source; saved and fallback maps are not
    // merged per course.
    val courses = (saved?.courses ?: fallback?.courses ?: emptyMap())
        .mapValues { (_, v) -> v.toString() }
    return LimitsDraft(theory.toString(), lab.toString(), courses)
}

/**
 * Links in text, as spans with their target URL; matches that toTextLink rejects are dropped.
 */
fun findLinks(text: String): List<TextLink> =
    LINK.findAll(text).mapNotNull { it.toTextLink() }.toList()

private fun MatchResult.toTextLink(): TextLink? {
    var value = groupValues[1]
    // Trailing punctuation collected by the pattern is trimmed off the match.
    while (value.isNotEmpty() && value.last() in "") {
        value = value.dropLast(1)
    }
    // Values under 5 characters after trimming are not treated as links.
    if (value.length < 5) return null
    val url = if (value.startsWith("", true))
        "https://$value"
    else
        value
    val start = range.first
    // End is exclusive and counts only the trimmed value, so dropped punctuation stays outside the
    // span.
    return TextLink(start, start + value.length, url)
}

/** Formats a credit-hour figure: `3 credit hours`. */
fun formatCredit(value: Double?): String? {
    // Null, zero and negative figures give null rather than a label.
    if (value == null || value <= 0) return null
    // Rounds to one decimal: 2.46 becomes 24.6, rounds to 25, then 2.5, giving "2.5 credit hours".
    val rounded = (value * 10).roundToLong() / 10.0
    val text = if (rounded == rounded.roundToLong().toDouble()) rounded.roundToLong().toString() else rounded.toString()
    // 1.04 rounds to 1.0, prints "1" and takes the singular.
    return if (text == "1") "1 credit hour" else "$text credit hours"
}

fun formatMark(raw: String?): String {
    val value = raw?.trim().orEmpty()
    // Blank, "-" and "null" in any case give an empty string; non-numeric text is returned trimmed
    // but otherwise unchanged.
    if (value.isEmpty() || value == "-" || value.equals("null", true)) return ""
    val number = value.toDoubleOrNull() ?: return value
    // Two decimals, whole numbers without a fraction: "17.50" gives "17.5", "18.0" gives "18".
    val rounded = (number * 100).roundToLong() / 100.0
    val text = if (rounded == rounded.roundToLong().toDouble()) rounded.roundToLong().toString() else rounded.toString()
    return text
}

/** Timetable day to open on: today's index in the plan, else the first day. */
fun initialDayIndex(plan: List<DayPlan>, today: LocalDate): Int {
    val index = plan.indexOfFirst { it.day == today.dayOfWeek }
    // When today has no entry, such as a Sunday that weekPlan dropped, the first day opens.
    return if (index >= 0) index else 0
}

/** Builds marks rows from the legacy raw marks lines. */
internal fun marksFromLines(lines: List<String>): List<MarksRow> = lines.mapNotNull { raw ->
    val tokens = raw.split(*charArrayOf()).map { it.trim() }.filter { it.isNotEmpty() }
    // Picks the first token whose first CODE_AT_START match begins at position 0.
    val codeAt = tokens.indexOfFirst { CODE_AT_START.containsMatchIn(it) && CODE_AT_START.find(it)!!.range.first == 0 }
    // Lines without such a token produce no row.
    if (codeAt < 0) return@mapNotNull null
    val code = CODE_AT_START.find(tokens[codeAt])!!
    // The id is groups 1 and 2 upper-cased and joined by '-', with more appended only when group 3
    // is non-blank.
    val courseId = buildString {
        append(code.groupValues[1].uppercase())
        append('-')
        append(code.groupValues[2].uppercase())
        if (code.groupValues[3].isNotBlank()) append("")
    }
    // Text after the code in the same token becomes the title.
    var rest = tokens[codeAt].substring(code.range.last + 1).trim().trimStart(*charArrayOf())
    var tail = tokens.drop(codeAt + 1)
    var title = rest.trim()
    // With no title in the code token, the next token is used unless it is a number or "-".
    if (title.isEmpty() && tail.isNotEmpty() && !NUMBER.matches(tail.first()) && tail.first() !in listOf("-")) {
        title = tail.first()
        tail = tail.drop(1)
    }
    // A final token with any letter is taken as status; for tail [10, 15, 25, Pass], status is
    // Pass, total 25 and the "Marks" group is [10, 15].
    val maybeOffered = tail.lastOrNull()?.takeIf { it.any { ch -> ch.isLetter() } }
    if (maybeOffered != null) tail = tail.dropLast(1)
    val numbers = tail.filter { NUMBER.matches(it) || it == "-" }
    val total = numbers.lastOrNull()
    val presented = numbers.dropLast(1)
    MarksRow(
        courseId = courseId,
        title = title.takeIf { it.isNotEmpty() },
        groups = if (presented.isEmpty()) emptyList() else listOf(MarkGroup("Marks", presented)),
        total = total,
        status = maybeOffered,
    )
}

/** Marks view from a snapshot, with a graceful legacy fallback. */
fun marksView(snapshot: Snapshot): MarksView {
    val rich = snapshot.marksTable
    // A non-null marksTable, even an empty one, is used; the legacy lines are read only when it is
    // null.
    if (rich != null) {
        val rows = rich.map { row ->
            if (!row.title.isNullOrBlank()) row
            else row.copy(title = courseTitleFor(snapshot, row.courseId))
        }
        return MarksView(rows, fromOldLines = false)
    }
    return MarksView(marksFromLines(snapshot.marks), fromOldLines = true)
}

fun meaningfulRemarks(raw: String?): String? {
    val value = raw?.trim().orEmpty()
    if (value.isEmpty()) return null
    // Placeholders such as "No remark.", "N/A", "---" or "none", in any case, count as no remarks.
    if (value.matches(Regex("""(?i)(no remarks?|n/?a|-+|none)\.?"""))) return null
    return value
}

fun notificationKindLabel(raw: String?): String = when (raw?.trim()?.lowercase()) {
    "lecture" -> "Lecture"
    "assignment" -> "Assignment"
    "announcement" -> "Announcement"
    else -> "Notice"
}

fun parseLimit(text: String): Int? {
    val trimmed = text.trim()
    // Signs, decimals, inner spaces and more than three characters are rejected; "007" gives 7.
    if (trimmed.isEmpty() || trimmed.length > 3 || trimmed.any { !it.isDigit() }) return null
    val value = trimmed.toInt()
    return if (value in 0..LIMIT_MAX) value else null
}

/**
 * Only a count of exactly 1 uses the singular; 0 uses many.
 */
fun plural(count: Int, one: String, many: String = one + "") = "$count ${if (count == 1) one else many}"

/** Turns a shouted header into sentence case. */
fun sentenceCase(raw: String?): String {
    val text = raw?.trim()?.replace(Regex(""), " ") ?: return ""
    if (text.isEmpty()) return ""
    val letters = text.filter { it.isLetter() }
    // Shouting needs more than one letter, all upper case; then every word is lowercased.
    val shouting = letters.length > 1 && letters.all { it.isUpperCase() }
    return text.split(*charArrayOf()).mapIndexed { index, word ->
        val lower = if (shouting) word.lowercase() else {
            val mixed = word.filter { it.isLetter() }
            // Outside shouting, a 2–4 character word with at least two letters, all upper case, is
            // kept: "Intro to CS" stays as is, while "FINAL EXAM" becomes "Final exam".
            if (word.length in 2..4 && mixed.length >= 2 && mixed.all { it.isUpperCase() }) word else word.lowercase()
        }
        if (index == 0 && lower.isNotEmpty()) lower.first().titlecase(Locale.ENGLISH) + lower.substring(1) else lower
    }.joinToString(" ")
}

/**
 * Dates parseDate can't read sort last; ties go by numeric id descending, with non-numeric ids
 * last.
 */
fun smsNewestFirst(list: List<Sms>): List<Sms> = list.sortedWith(
    compareByDescending<Sms> { parseDate(it.date) ?: LocalDate.MIN }
        .thenByDescending { it.id?.toLongOrNull() ?: Long.MIN_VALUE },
)

/** Steps a limit up or down, clamped to 0..[LIMIT_MAX]. */
fun stepLimit(text: String, delta: Int, fallback: Int): String {
    // An out-of-range number still steps from its value and is clamped: "75" with -1 gives 74,
    // then 60; text with no number starts from fallback.
    val base = parseLimit(text) ?: text.trim().toIntOrNull() ?: fallback
    return (base + delta).coerceIn(0, LIMIT_MAX).toString()
}

fun timeRange(slot: ClassSlot): String? {
    // No start time means no range; a missing end, or one equal to the start, shows the start
    // alone.
    val start = slot.startMin ?: return null
    val end = slot.endMin
    return if (end != null && end != start) formatClock(start) + "" + formatClock(end) else formatClock(start)
}

/** Lab absences are counted against the lab limit. */
fun usesLabLimit(r: AttendanceRow): Boolean = absenceInfo(r).creditHours <= 1

/** Week plan in day order, Sunday last. */
fun weekPlan(snapshot: Snapshot?): List<DayPlan> {
    val table = snapshot?.timetable.orEmpty()
    // DayOfWeek.entries runs Monday to Sunday, which puts Sunday last.
    return DayOfWeek.entries.mapNotNull { day ->
        // Sunday is shown only when it has classes.
        val entries = weekPlanEntriesFor(table, day)
        // Slots without a start time go to the end of the day.
        val slots = entries.map(::parseSlot).sortedBy { it.startMin ?: Int.MAX_VALUE }
        if (day == DayOfWeek.SUNDAY && slots.isEmpty()) return@mapNotNull null
        DayPlan(day, day.getDisplayName(TextStyle.FULL, Locale.ENGLISH), day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH), slots)
    }
}

private fun weekPlanEntriesFor(table: Map<String, List<String>>, day: DayOfWeek): List<String> {
    val full = day.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
    // An exact day name is preferred, ignoring case and surrounding spaces; otherwise keys sharing
    // the first three letters match, so "tue" or "Thurs" are found.
    return table.entries.firstOrNull { it.key.trim().equals(full, ignoreCase = true) }?.value
        ?: table.entries.firstOrNull { it.key.trim().take(3).equals(full.take(3), ignoreCase = true) }?.value
        ?: emptyList()
}
