/*
 * Gives one course's title and item counts; credit hours may be null.
 */
package pk.edu.valnedor.culmswatcher.data

data class CourseSummary(
    val id: String,
    val title: String,
    val creditHours: Double?,
    val lectures: Int,
    val announcements: Int,
    val assignments: Int,
)
