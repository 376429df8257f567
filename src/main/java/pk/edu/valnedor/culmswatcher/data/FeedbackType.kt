package pk.edu.valnedor.culmswatcher.data

/** The kind of a feedback message; [api] is what the server receives as `type`. */
enum class FeedbackType(val api: String) {
    Problem("problem"),
}
