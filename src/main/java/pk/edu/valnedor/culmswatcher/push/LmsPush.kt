package pk.edu.valnedor.culmswatcher.push

/** What to surface as a system notification for an incoming LMS push. */
data class LmsPush(val count: Int, val title: String, val body: String, val messageId: Long?)
