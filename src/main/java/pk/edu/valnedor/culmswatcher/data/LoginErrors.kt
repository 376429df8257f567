package pk.edu.valnedor.culmswatcher.data

/** Wording of a refused login or password change. */
object LoginErrors {
    /** The server's own [serverError] when it sent one, else a sentence for the status [code]. */
    fun message(code: Int, serverError: String?): String = serverError ?: when (code) {
        400, 401, 403 -> "Wrong registration number or password."
        429 -> "Too many tries. Wait a few minutes, then try again."
        in 500..599 -> "The LMS isn't answering right now. Try again in a minute."
        else -> "Login failed (error $code). Try again."
    }
}
