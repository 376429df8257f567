package pk.edu.valnedor.culmswatcher.data

/** The marks rows to show, and whether they came from the legacy marks lines. */
data class MarksView(val rows: List<MarksRow>, val fromOldLines: Boolean)
