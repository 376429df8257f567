package pk.edu.valnedor.culmswatcher.data

/** Absence caps: the current [absences] and their [defaults]. */
data class AbsenceSettings(
    val absences: AbsenceRules,
    val defaults: AbsenceRules,
)
