/*
 * Holds one course's row of marks; the text fields are nullable, and the groups default to an
 * empty list.
 */
package pk.edu.valnedor.culmswatcher.data

data class MarksRow(
    val courseId: String? = null,
    val title: String? = null,
    val groups: List<MarkGroup> = emptyList(),
    val total: String? = null,
    val status: String? = null,
)
