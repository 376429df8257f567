/*
 * Holds one course; all fields but id default to null or empty lists.
 */
package pk.edu.valnedor.culmswatcher.data

data class Course(
    val id: String,
    val title: String? = null,
    val creditHours: Double? = null,
    val lectures: List<Lecture> = emptyList(),
    val announcements: List<Announcement> = emptyList(),
    val assignmentCodes: List<String> = emptyList(),
)
