package pk.edu.valnedor.culmswatcher.data

/**
 * Every field has a default, so a lecture with partial data still builds. files is empty, never
 * null.
 */
data class Lecture(
    val week: String? = null,
    val topic: String? = null,
    val status: String? = null,
    /** files offered for download with this lecture */
    val files: List<FileRef> = emptyList(),
)
