package pk.edu.valnedor.culmswatcher.data

/** Absence counts and limits. */
data class AbsenceInfo(
    val absents: Int?,
    val allowed: Int,
    val left: Int?,
    val creditHours: Int,
    val present: Int?,
    val total: Int?,
    val pct: Double?,
)
