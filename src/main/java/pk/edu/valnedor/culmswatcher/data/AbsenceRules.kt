package pk.edu.valnedor.culmswatcher.data

/** One set of absence caps: theory, lab, and per-course limits in [courses]. */
data class AbsenceRules(
    val theory: Int? = null,
    val lab: Int? = null,
    val courses: Map<String, Int> = emptyMap(),
)
