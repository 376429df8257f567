package pk.edu.valnedor.culmswatcher.data

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Derived data and formatting helpers for the app's screens, all anchored to the
 * Asia/Karachi clock.
 */

/** Everything is anchored to this zone. */
val PK_ZONE: ZoneId = ZoneId.of("Asia/Karachi")

/** Maximum size of one upload, in bytes. */
const val MAX_UPLOAD_BYTES = 25L * 1024 * 1024

/** Extensions accepted on an assignment submission. */
val ALLOWED_EXTENSIONS = listOf(
    "pdf", "jpg", "jpeg", "png", "doc", "docx", "ppt", "pptx",
    "xls", "xlsx", "zip", "rar", "pages",
)

// ================================================================================
// ---------------------------- C L A S S   T I M E S ----------------------------
// ================================================================================

/**
 * Parses timetable strings such as `"11:45 - 1:00pm (SA-301) @ Room 4"`.
 *
 * Every step that fails leaves a field null and the slot degrades to "show the
 * string as-is", never to a crash.
 */
fun parseSlot(raw: String): ClassSlot {
    // When no time matches, the whole trimmed string goes on to link and code splitting, with
    // start and end left null.
    var rest = raw.trim()
    var start: Int? = null
    var end: Int? = null

    // ---- 1. A range: "11:45 - 1:00pm" / "8:00am - 10:00am" / "9:00 to 11:00am" ----
    val rangeMatch = TIME_RANGE.find(raw)
    if (rangeMatch != null) {
        val (h1, m1, ap1, h2, m2, ap2) = rangeMatch.destructured
        start = resolveRange(
            startMin = toMinutes(h1.toInt(), m1.toInt(), ap1.ifBlank { null }),
            endMin = toMinutes(h2.toInt(), m2.toInt(), ap2.ifBlank { null }),
            h1 = h1.toInt(), m1 = m1.toInt(), ap1Present = ap1.isNotBlank(), ap2 = ap2.ifBlank { null },
        ).also { end = it.second }.first
        // Both patterns are anchored at the start, so cutting raw after the match drops exactly
        // the time part. The leftover dash is stripped next.
        rest = raw.substring(rangeMatch.range.last + 1)
        rest = rest.trim().removePrefix("-").removePrefix("–").trim()
    } else {
        // ---- 2. A lone start time: "8:00am ANN2106 (CS-408)  link" ----
        val soloMatch = SINGLE_TIME.find(raw)
        if (soloMatch != null) {
            val (h1, m1, ap1) = soloMatch.destructured
            start = if (ap1.isNotBlank()) {
                toMinutes(h1.toInt(), m1.toInt(), ap1)
            } else {
                // No marker at all: a sub-8 hour is read as afternoon,
                // anything later than that is read at face value.
                val h = h1.toInt()
                // Example: "3:15 …" with no marker gives 15:15, i.e. 915.
                if (h in 1..7) (h + 12) * 60 + m1.toInt() else toMinutes(h, m1.toInt(), null)
            }
            rest = raw.substring(soloMatch.range.last + 1)
            rest = rest.trim().removePrefix("-").removePrefix("–").removePrefix("—").trim()
        }
    }

    // ---- 3. The link tail: whatever follows an "@" (preferably " @ "). ----
    var link: String? = null
    var body = rest
    val atIndex = body.indexOf(" @ ")
    if (atIndex >= 0) {
        link = body.substring(atIndex + 3).trim().ifBlank { null }
        body = body.substring(0, atIndex).trim()
    } else if (body.contains("@")) {
        val i = body.indexOf('@')
        link = body.substring(i + 1).trim().ifBlank { null }
        body = body.substring(0, i).trim()
    }

    // ---- 4. The room code: the *rightmost* balanced "(...)" in the body. ----
    val (label, code) = splitTrailingCode(body)

    // A slot that is only "(CS-408)" gets the code as its label. With neither label nor code, the
    // raw string is shown.
    return ClassSlot(
        raw,
        start,
        end,
        label.ifBlank { code ?: raw },
        code,
        link,
    )
}

/**
 * An absent am/pm group destructures as an empty string, which is why callers turn blanks into
 * null.
 */
private val TIME_RANGE = Regex(
    """^\s*(\d{1,2})[:.](\d{2})\s*([AaPp]\.?[Mm]\.?)?\s*(?:to|-|–|—)\s*(\d{1,2})[:.](\d{2})\s*([AaPp]\.?[Mm]\.?)?""",
)
/**
 * The lookahead demands more text after the time, so a string that is only a time does not match
 * and start stays null.
 */
private val SINGLE_TIME = Regex(
    """^\s*(\d{1,2})[:.](\d{2})\s*([AaPp]\.?[Mm]\.?)?(?=\s*(?:-|–|—|\s)\s*\S)""",
)

/**
 * Resolves a range's two ends to minutes, borrowing the end's am/pm marker for a
 * bare start: `"8:00am - 10:00am"`, `"11:45 - 1:00pm"`, and `"9:00 to 11:00am"`.
 */
private fun resolveRange(
    startMin: Int,
    endMin: Int,
    h1: Int,
    m1: Int,
    ap1Present: Boolean,
    ap2: String?,
): Pair<Int, Int> {
    var start = startMin
    if (!ap1Present) {
        // Worked example: "11:00 - 1:00pm" re-anchors the start to 11 PM (1380), which lies past
        // the end's 780, so it falls back to 11:00 AM (660).
        if (ap2 != null) {
            // The start borrows its marker from the end ("9:00 to 11:00am") — re-derive it.
            val reAnchored = toMinutes(h1, m1, ap2)
            // Never let the borrowed marker make the range run backwards
            // ("7:30 to 9:00am" would otherwise read 19:30–9:00).
            if (reAnchored <= endMin) start = reAnchored else start = toMinutes(h1, m1, "AM")
        } else if (h1 in 1..7) {
            // No marker on either end: a sub-8 start hour is read as afternoon.
            start = (h1 + 12) * 60 + m1
        }
    }
    // An end without a marker that falls before its start is pushed across midday.
    var end = endMin
    // With both ends bare, "11:45 - 1:00" gives a start of 705 and an end of 60, so the end
    // becomes 780 (1:00 PM). An end already at or after noon is left alone.
    if (ap2 == null && end < start && end < 12 * 60) end += 12 * 60
    return start to end
}

/** 12-hour → minutes, where [meridiem] may be null meaning "already 24-hour logic". */
private fun toMinutes(hour: Int, minute: Int, meridiem: String?): Int {
    var h = hour
    if (meridiem != null) {
        val pm = meridiem.startsWith("p", ignoreCase = true)
        h %= 12 // 12:xx pm stays 12, 12:xx am becomes 0
        if (pm) h += 12
    }
    return h * 60 + minute
}

/**
 * Splits a trailing balanced `(…)` off the end of [text], tolerating nested
 * parentheses. Returns the text before it and the code inside, or the whole
 * trimmed text and null when there is no non-empty trailing code.
 */
fun splitTrailingCode(text: String): Pair<String, String?> {
    val trimmed = text.trim()
    if (!trimmed.endsWith(")")) return trimmed to null
    var depth = 0
    var i = trimmed.length - 1
    // Scanning right to left, the "(" that brings depth back to zero is the partner of the final
    // ")". For example, "Lab (A (B))" yields "Lab" and "A (B)". Unbalanced text runs off the start
    // and comes back whole.
    while (i >= 0) {
        when (trimmed[i]) {
            ')' -> depth++
            '(' -> {
                depth--
                if (depth == 0) {
                    val code = trimmed.substring(i + 1, trimmed.length - 1).trim()
                    val label = trimmed.substring(0, i).trim()
                    // An empty "()" counts as no code, and the parentheses stay in the label.
                    return if (code.isEmpty()) trimmed to null else label to code
                }
            }
        }
        i--
    }
    return trimmed to null
}

// ================================================================================
// ------------------------- T I M E   F O R M A T T I N G -----------------------
// ================================================================================

/** "Wed 10 Jun" — and the four-digit year only once it stops being the current one. */
fun formatDay(d: LocalDate, today: LocalDate = todayPk()): String =
    d.format(if (d.year == today.year) DAY_FMT else DAY_YEAR_FMT)

private val DAY_FMT = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)
private val DAY_YEAR_FMT = DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.ENGLISH)
private val CLOCK_FMT = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)

/** Minutes-since-midnight → "2:30 PM", wrapping values outside one day. */
fun formatClock(minutes: Int): String {
    // The double modulo keeps negatives in range: -30 becomes 1410 (11:30 PM) and 1500 becomes 60
    // (1:00 AM).
    val m = ((minutes % (24 * 60)) + 24 * 60) % (24 * 60)
    return LocalTime.of(m / 60, m % 60).format(CLOCK_FMT)
}

/** Epoch millis → a portal-zone clock time ("2:30 PM"). */
fun formatClockTime(epochMillis: Long): String =
    Instant.ofEpochMilli(epochMillis).atZone(PK_ZONE).format(CLOCK_FMT)

/** Whole days from [today] to [d]; negative once [d] has passed. */
fun daysUntil(d: LocalDate, today: LocalDate = todayPk()): Long =
    ChronoUnit.DAYS.between(today, d)

/** Full English weekday name, used to look up the timetable. */
fun weekdayName(d: LocalDate): String =
    d.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)

/** Minutes since midnight of [t]. */
fun minutesOfDay(t: ZonedDateTime): Int = t.hour * 60 + t.minute

// ================================================================================
// ---------------------- A S S I G N M E N T   S T A T E  ----------------------
// ================================================================================

/**
 * Which bucket an assignment lands in. The backend's own `status` is trusted first;
 * otherwise a passed due date means expired.
 */
fun groupOf(a: Assignment, today: LocalDate = todayPk()): AssignmentGroup {
    val due = parseDate(a.due)
    // A missing or unparseable due date never counts as passed, and a due date of today is still
    // open.
    val pastDue = due != null && due.isBefore(today)
    // The status wins over the date, so a submitted assignment past its due date stays Submitted.
    // Any other status, or null, falls back to the date.
    return when (a.status?.lowercase()) {
        "submitted", "uploaded" -> AssignmentGroup.Submitted
        "expired" -> AssignmentGroup.Expired
        else -> if (pastDue) AssignmentGroup.Expired else AssignmentGroup.Open
    }
}

/**
 * Whether an assignment can be *submitted* right now — which is narrower than "open
 * for students to see": uploads must not be switched off and it needs a code.
 */
fun canSubmit(a: Assignment, today: LocalDate = todayPk()): Boolean =
    a.status.equals("open", ignoreCase = true) &&
        a.allowUpload != false &&          // null counts as allowed
        !a.code.isNullOrBlank() &&
        groupOf(a, today) == AssignmentGroup.Open

/** "#2 Lab Session" — the human handle for an assignment, used in notes and headers. */
fun assignmentLabel(a: Assignment): String {
    val no = a.no?.trim()?.takeIf { it.isNotEmpty() }
    val title = a.title?.trim()?.takeIf { it.isNotEmpty() }
    // A no of "2" and a title of "Lab Session" give "#2 Lab Session". With both blank, the code is
    // used, then "Assignment".
    return listOfNotNull(no?.let { "#$it" }, title).joinToString(" ").ifEmpty { a.code ?: "Assignment" }
}

/** Byte count → "512 B" / "2 KB" / "2.0 MB". */
fun formatSize(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    // 1536 bytes prints "2 KB". Values just under 1 MB can print "1024 KB".
    bytes < 1024 * 1024 -> "${(bytes / 1024.0).roundToInt()} KB"
    else -> "${String.format(Locale.US, "%.1f", bytes / (1024.0 * 1024.0))} MB"
}

/**
 * Only the last dot counts, so "a.tar.gz" gives "gz". A name without a dot gives an empty string.
 */
fun extensionOf(name: String): String =
    name.substringAfterLast('.', "").lowercase()

/** "1 h 30 min" / "45 min". */
fun formatDuration(minutes: Int): String {
    val m = minutes.coerceAtLeast(0)
    if (m < 60) return "$m min"
    val h = m / 60
    val rest = m % 60
    // 65 prints "1 h 05 min" and 120 prints "2 h". Negatives print "0 min".
    return if (rest == 0) "$h h" else "$h h ${rest.toString().padStart(2, '0')} min"
}

/** "46.2%" / "53%" — one decimal, dropped when it rounds to a whole number. */
fun formatPct(value: Double): String {
    // Rounds to one decimal first: 52.96 becomes 53.0 and prints "53%", while 46.24 prints
    // "46.2%".
    val v = (value * 10).roundToInt() / 10.0
    return if (abs(v - v.roundToInt()) < 0.05) "${v.roundToInt()}%" else String.format(Locale.US, "%.1f%%", v)
}

// ================================================================================
// ------------------------ A B S E N C E   C O U N T E R S ----------------------
// ================================================================================

/**
 * Derives [AbsenceInfo] from one attendance row.
 *
 * Missing fields are filled in: credit hours default to 3 (1 for a `(L)` course),
 * the allowance to 8 (4 for a lab or a one-credit course), absences to
 * total − present, and the percentage to present / total.
 */
fun absenceInfo(r: AttendanceRow): AbsenceInfo {
    val courseId = r.courseId ?: r.course.orEmpty()
    val isLab = courseId.contains("(L)", ignoreCase = true)
    val credit = r.creditHours?.roundToInt() ?: if (isLab) 1 else 3
    val shown = r.present?.roundToInt()
    val taken = r.total?.roundToInt()
    val absent = r.absents?.roundToInt()
        ?: if (shown != null && taken != null) (taken - shown).coerceAtLeast(0) else null
    val allowed = r.allowed?.roundToInt()
        ?: if (isLab || credit <= 1) 4 else 8
    // May go negative once absences exceed the allowance: 10 absent against 8 allowed leaves -2.
    val left = r.left?.roundToInt() ?: absent?.let { allowed - it }
    // Null when the total is zero, so there is no division by zero. Example: 30 present of 36
    // gives 83.33, with 6 absent and, on the default allowance of 8, 2 left.
    val pct = r.pct ?: if (shown != null && taken != null && taken > 0) {
        shown * 100.0 / taken
    } else {
        null
    }

    return AbsenceInfo(absent, allowed, left, credit, shown, taken, pct)
}

/** The course name with a leading course id stripped; falls back to the id, then "Course". */
fun courseName(r: AttendanceRow): String {
    var name = r.course?.trim().orEmpty()
    val id = r.courseId?.trim().orEmpty()
    // The id is stripped only on a case-sensitive match at the very start of the name.
    if (id.isNotEmpty() && name.startsWith(id)) {
        name = name.removePrefix(id).trim()
    }
    return name.ifEmpty { id.ifEmpty { "Course" } }
}

// ================================================================================
// ---------------------- T O D A Y   /   N E X T   C L A S S --------------------
// ================================================================================

/** The zone-anchored "now". */
fun nowPk(): ZonedDateTime = ZonedDateTime.now(PK_ZONE)

/**
 * Uses the Karachi date rather than the device's, so day boundaries follow the portal clock.
 */
fun todayPk(): LocalDate = LocalDate.now(PK_ZONE)

/**
 * The day's sittings from the timetable, ordered by start time with untimed slots
 * last. Empty when the day has no entry or the snapshot has no timetable at all.
 */
fun slotsFor(snapshot: Snapshot?, date: LocalDate): List<ClassSlot> {
    val day = snapshot?.timetable ?: return emptyList()
    val name = weekdayName(date)
    // Full day names first, then a match on the first three letters.
    val strings =
        day.entries.firstOrNull { it.key.trim().equals(name, ignoreCase = true) }?.value
            ?: day.entries.firstOrNull {
                // Lets keys such as "Wed" match. The first matching entry wins.
                it.key.trim().take(3).equals(name.take(3), ignoreCase = true)
            }?.value
            ?: emptyList()
    // Untimed slots sort as Int.MAX_VALUE and so go last. sortedBy is stable, so equal start times
    // keep timetable order.
    return strings.map(::parseSlot).sortedBy { it.startMin ?: Int.MAX_VALUE }
}

/**
 * Tags each slot with where it sits on the clock at [nowMin].
 *
 * Slots with no parseable time stay [SlotStatus.Unknown] and are listed, never
 * filtered out; they also never count as the next class.
 */
fun withStatus(slots: List<ClassSlot>, nowMin: Int): List<SlotState> {
    // Only the first future slot in list order becomes Next. That is the earliest one when the
    // list is sorted by start, as slotsFor returns it.
    var nextClaimed = false
    return slots.map { slot ->
        val start = slot.startMin
        val end = slot.endMin
        val status = when {
            start == null || end == null -> SlotStatus.Unknown
            // An end equal to now counts as Done, and a start equal to now counts as Now.
            end <= nowMin -> SlotStatus.Done
            start <= nowMin -> SlotStatus.Now
            !nextClaimed -> {
                nextClaimed = true
                SlotStatus.Next
            }
            else -> SlotStatus.Later
        }
        SlotState(slot, status)
    }
}

/**
 * The first day after [today] that has a parseable sitting, with that sitting.
 * Capped at a week so an all-unparsed timetable cannot walk forever.
 */
fun nextClassDay(snapshot: Snapshot?, today: LocalDate): Pair<LocalDate, ClassSlot>? {
    // Offset 7 is the same weekday next week, so today's weekday is checked again for its next
    // occurrence.
    for (offset in 1..7) {
        val date = today.plusDays(offset.toLong())
        val first = slotsFor(snapshot, date).firstOrNull { it.startMin != null }
        if (first != null) return date to first
    }
    return null
}

// ================================================================================
// --------------------------- S M A L L   P A R S E R S -------------------------
// ================================================================================

/**
 * ISO instant, offset date-time, or local date-time (with a space or `T`, read as
 * UTC) → Instant; null when none of them parses.
 */
fun parseInstant(value: String?): Instant? {
    if (value.isNullOrBlank()) return null
    val v = value.trim()
    // Order matters: Instant.parse needs a zone designator and OffsetDateTime an offset, so only
    // text with neither reaches the UTC local read.
    return runCatching { Instant.parse(v) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(v).toInstant() }.getOrNull()
        ?: runCatching { LocalDateTime.parse(v.replace(' ', 'T')).toInstant(ZoneOffset.UTC) }.getOrNull()
}

/** Leading `YYYY-MM-DD` (or any string starting with one) → LocalDate. */
fun parseDate(value: String?): LocalDate? =
    value?.trim()?.take(10)?.runCatching { LocalDate.parse(this) }?.getOrNull()

/**
 * A relative timestamp — "2 h ago", "Yesterday, 4:00 PM"; older ones fall back to
 * [formatDay] plus the clock time.
 */
fun relativeTime(value: String?, now: ZonedDateTime = nowPk()): String {
    // Unparseable input renders as an empty string rather than an error.
    val instant = parseInstant(value) ?: return ""
    val then = instant.atZone(PK_ZONE)
    val minutes = ChronoUnit.MINUTES.between(then, now)
    val clock = then.format(CLOCK_FMT)

    return when {
        // A future instant gives negative minutes and also reads "Just now".
        minutes < 1 -> "Just now"
        minutes < 60 -> "$minutes min ago"
        // Hours are shown only within the same calendar day. At 00:30, an event at 23:00 reads
        // "Yesterday, 11:00 PM" rather than "1 h ago".
        minutes < 60 * 6 && then.toLocalDate() == now.toLocalDate() -> "${minutes / 60} h ago"
        then.toLocalDate() == now.toLocalDate() -> "Today, $clock"
        then.toLocalDate() == now.toLocalDate().minusDays(1) -> "Yesterday, $clock"
        else -> "${formatDay(then.toLocalDate(), now.toLocalDate())}, $clock"
    }
}
