/*
 * Cleans a typed registration number and decides whether the login form may be submitted.
 */
package pk.edu.valnedor.culmswatcher.data

object LoginInput {
    fun normalizeRegNo(raw: String): String =
        buildString {
            for (ch in raw) {
                // Drops every whitespace character, inner ones too: " AB 12 " becomes "AB12".
                if (!ch.isWhitespace()) append(ch)
            }
        }

    fun canSubmit(regNo: String, password: String): Boolean =
        normalizeRegNo(regNo).isNotEmpty() && password.isNotEmpty()
}
