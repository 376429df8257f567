package pk.edu.valnedor.culmswatcher.data

/**
 * the edit state of the absence limits, kept as raw text: theory, lab and
 * per-course overrides.
 */
data class LimitsDraft(
  val theory: String,
  val lab: String,
  val overrides: Map<String, String>,
)
