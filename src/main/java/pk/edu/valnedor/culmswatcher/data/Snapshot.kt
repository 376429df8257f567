/*
 * Holds one snapshot of student data as an immutable value; every field has a default, so
 * Snapshot() with no arguments builds an empty one.
 */
package pk.edu.valnedor.culmswatcher.data

/**
 * The collections above courses default to empty, while courses, marksTable, sms, notifications
 * and absenceRules default to null, so a null there can be told apart from an empty list.
 */
data class Snapshot(
    val updated: String? = null,
    val updatedLabel: String? = null,
    val assignments: List<Assignment> = emptyList(),
    val timetable: Map<String, List<String>> = emptyMap(),
    val events: List<LmsEvent> = emptyList(),
    val attendance: List<AttendanceRow> = emptyList(),
    val attendanceMin: Double? = null,
    val marks: List<String> = emptyList(),
    val datesheet: List<String> = emptyList(),
    val exams: List<String> = emptyList(),
    val fee: List<String> = emptyList(),
    val courses: List<Course>? = null,
    val marksTable: List<MarksRow>? = null,
    val sms: List<Sms>? = null,
    val notifications: List<LmsNotification>? = null,
    val absenceRules: AbsenceRules? = null
)
