/*
 * Holds one notification title, with optional kind, course id and date.
 */
package pk.edu.valnedor.culmswatcher.data

data class LmsNotification(
    val title: String,
    val kind: String? = null,
    val courseId: String? = null,
    val date: String? = null,
)
