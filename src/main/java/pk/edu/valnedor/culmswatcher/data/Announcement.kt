package pk.edu.valnedor.culmswatcher.data

/** An announcement. All fields optional. */
data class Announcement(
    val title: String? = null,
    val body: String? = null,
    val date: String? = null,
)
