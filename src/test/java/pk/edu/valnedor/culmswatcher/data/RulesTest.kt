/*
 * Tests the pure rules with no server or Android: timetable slot parsing and status around a time,
 * assignment grouping and submission, absence counts, limit drafts, and the password and account
 * banner decisions. Each date-dependent call gets the fixed wednesday, so the results do not
 * depend on the clock.
 */
package pk.edu.valnedor.culmswatcher.data

import app.ui.SortComparator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

/** The rules that the timetable, assignments, absence limits and account banner rest on. */
class RulesTest {
    /**
     * 16 December 2026 falls on a Wednesday, which the timetable keys below rely on.
     */
    private val wednesday = LocalDate.of(2026, 12, 16)

    /**
     * Minutes after midnight for the start and the end, with null where one is missing.
     */
    private fun times(raw: String) = parseSlot(raw).let { it.startMin to it.endMin }

    @Test
    fun classTimesAreReadFromTheTimetableText() {
        // 8:00am is 480 minutes and 10:00am is 600; the name comes before the code in parentheses,
        // and the room follows @.
        assertEquals(
            ClassSlot("8:00am - 10:00am Data Structures (CS-408) @ Room 4", 480, 600, "Data Structures", "CS-408", "Room 4"),
            parseSlot("8:00am - 10:00am Data Structures (CS-408) @ Room 4"),
        )
        // A bare start borrows the end's marker, unless that makes the range run backwards.
        assertEquals(780 to 840, times("1:00 - 2:00pm Lab"))
        // Borrowing pm would make the start 11:00pm, or 1380 minutes, which is past the 780 end,
        // so the start stays 11:00am, or 660.
        assertEquals(660 to 780, times("11:00 - 1:00pm Lab"))
        // With no marker at all, an hour before 8 is afternoon and an end before the start crosses noon.
        assertEquals(840 to 930, times("2:00 - 3:30 Lab"))
        // 11:45 is not before 8, so it stays 705. The end 1:00 is before that start, so it becomes
        // 13:00, or 780. In the line above, 2:00 and 3:30 are before 8, so they become 840 and
        // 930.
        assertEquals(705 to 780, times("11:45 - 1:00 Lab"))
        // The hour 3 is before 8, so 3:15 becomes 15:15, or 915; with no end given, the end is
        // null.
        assertEquals(915 to null, times("3:15 Lab (CS-1)"))
        // Text with no time keeps all of it as the name and leaves every other field null.
        assertEquals(ClassSlot("TBA", null, null, "TBA", null, null), parseSlot("TBA"))
    }

    @Test
    fun slotsAreTaggedAroundNowAndTheNextClassDayIsFound() {
        // Timetable keys are written both as "Wed" and as "Friday", and both forms must match.
        val snapshot = Snapshot(
            timetable = mapOf(
                "Wed" to listOf("11:00am - 12:00pm C", "TBA", "9:00am - 10:00am A", "12:00pm - 1:00pm D", "10:00am - 11:00am B"),
                "Friday" to listOf("TBA"),
            ),
        )
        val slots = slotsFor(snapshot, wednesday)
        // Slots come out in order of start time, with the untimed TBA last.
        assertEquals(listOf("A", "B", "C", "D", "TBA"), slots.map { it.name })
        // At minute 600, A, which ends exactly at 600, already counts as Done, and B, which starts
        // then, is Now.
        assertEquals(
            listOf(SlotStatus.Done, SlotStatus.Now, SlotStatus.Next, SlotStatus.Later, SlotStatus.Unknown),
            withStatus(slots, 10 * 60).map { it.status },
        )
        // Friday has no timed class, so the next one is Wednesday a week on.
        assertEquals(wednesday.plusDays(7) to slots.first(), nextClassDay(snapshot, wednesday))
        // An empty snapshot gives no slots.
        assertTrue(slotsFor(Snapshot(), wednesday).isEmpty())
    }

    @Test
    fun assignmentsAreGroupedAndOnlyOpenOnesWithACodeCanBeSubmitted() {
        val open = Assignment(code = "A1", status = "open", due = "2026-12-16")
        assertEquals(AssignmentGroup.Submitted, groupOf(Assignment(status = "Submitted", due = "2026-12-01"), wednesday))
        // A due date the day before the given date is Expired; a due date equal to it is still
        // open.
        assertEquals(AssignmentGroup.Expired, groupOf(open.copy(due = "2026-12-15"), wednesday))
        // A due date that cannot be read as a date leaves the assignment Open.
        assertEquals(AssignmentGroup.Open, groupOf(Assignment(due = "soon"), wednesday))
        assertTrue(canSubmit(open, wednesday))
        assertFalse(canSubmit(open.copy(due = "2026-12-15"), wednesday))
        assertFalse(canSubmit(open.copy(allowUpload = false), wednesday))
        assertFalse(canSubmit(open.copy(code = " "), wednesday))
        assertEquals("Upload closed", assignmentStatusLabel(open.copy(allowUpload = false), wednesday))
    }

    @Test
    fun absenceCountsFillInWhatTheServerLeftOut() {
        // The "(L)" suffix marks a lab: 1 credit hour and 4 allowed. Absents are 14 − 10 = 4,
        // which leaves 0.
        val lab = absenceInfo(AttendanceRow(courseId = "CS-101(L)", present = 10.0, total = 14.0))
        assertEquals(listOf(1, 4, 4, 0), listOf(lab.creditHours, lab.allowed, lab.absents, lab.left))
        // Theory: 3 credit hours and 8 allowed. Absents are 36 − 30 = 6, which leaves 2, and the
        // percentage is 30/36 = 83.33.
        val theory = absenceInfo(AttendanceRow(courseId = "CS-201", present = 30.0, total = 36.0))
        assertEquals(listOf(3, 8, 6, 2), listOf(theory.creditHours, theory.allowed, theory.absents, theory.left))
        assertEquals(83.33, theory.pct!!, 0.01)
        // The server's 10 absents are kept against 8 allowed, which gives −2. A total of 0 gives
        // no percentage.
        val over = absenceInfo(AttendanceRow(courseId = "CS-202", absents = 10.0, present = 0.0, total = 0.0))
        assertEquals(-2, over.left)
        assertNull(over.pct)
        // A course of 1 credit hour uses the lab limit even without "(L)".
        assertTrue(usesLabLimit(AttendanceRow(courseId = "CS-203", creditHours = 1.0)))
        // Today's courses at risk: fewest absences left first, an unknown count last.
        val unknown = absenceInfo(AttendanceRow(courseId = "CS-204"))
        // Each item is paired with itself, because SortComparator compares pairs. The order is lab
        // (0 left), then theory (2 left), then the course with no count.
        assertEquals(listOf(lab, theory, unknown), listOf(theory, unknown, lab).map { it to it }.sortedWith(SortComparator(3)).map { it.first })
    }

    @Test
    fun limitsAreCheckedPerFieldAndSteppedWithinRange() {
        // Errors are keyed by field or course id: "x" for lab is not a number, and "61" for CS-101
        // is refused, while "8" and "5" pass.
        assertEquals(
            setOf("lab", "CS-101"),
            checkDraft(LimitsDraft("8", "x", mapOf("CS-101" to "61", "CS-102" to "5"))).errors.keys,
        )
        // Values are trimmed before parsing; a clean draft gives the rules and an empty error map.
        assertEquals(
            LimitsCheck(AbsenceRules(7, 4, mapOf("CS-102" to 5)), emptyMap()),
            checkDraft(LimitsDraft(" 7 ", "4", mapOf("CS-102" to "5"))),
        )
        assertNull(parseLimit("-1"))
        assertNull(parseLimit("1234"))
        // An out-of-range "75" steps down to "60". Unreadable text starts from the fallback 8, so
        // −1 gives "7", and "0" cannot go lower.
        assertEquals("60", stepLimit("75", -1, 8))
        assertEquals("7", stepLimit("abc", -1, 8))
        assertEquals("0", stepLimit("0", -1, 8))
        // With no lab value in the rules, the draft shows "4".
        assertEquals(
            LimitsDraft("6", "4", mapOf("CS-101" to "5")),
            draftOf(null, AbsenceRules(theory = 6, courses = mapOf("CS-101" to 5))),
        )
    }

    @Test
    fun aRejectedPasswordIsNotifiedOnceAndAPauseAlwaysHasText() {
        // The status is trimmed and matched in any case. The first flag is true only when the
        // rejection has not been notified yet, and a null status gives false for both flags.
        assertEquals(LoginFailedDecision(true, true), loginFailedDecision(" LOGIN_FAILED ", false))
        assertEquals(LoginFailedDecision(false, true), loginFailedDecision("login_failed", true))
        assertEquals(LoginFailedDecision(false, false), loginFailedDecision(null, true))
        // A cooldown with a blank message still gets text: COOLDOWN_FALLBACK.
        assertEquals(AccountBanner.Cooldown(COOLDOWN_FALLBACK), accountBanner(Me(status = "cooldown", statusMessage = " ")))
        assertNull(accountBanner(Me(status = "ok")))
    }
}
