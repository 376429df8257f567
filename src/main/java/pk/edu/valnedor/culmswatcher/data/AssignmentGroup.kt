package pk.edu.valnedor.culmswatcher.data

/** The bucket an assignment is listed under; see [groupOf]. */
enum class AssignmentGroup { Open, Submitted, Expired }
