package pk.edu.valnedor.culmswatcher.data

/** A URL inside plain text (start/end are character offsets). */
data class TextLink(val start: Int, val end: Int, val url: String)
