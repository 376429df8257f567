package pk.edu.valnedor.culmswatcher.data

/**
 * the result of checking a [LimitsDraft]: the parsed [rules], if any, and the
 * errors found, keyed by field.
 */
data class LimitsCheck(
  val rules: AbsenceRules?,
  val errors: Map<String, String>,
)
