package pk.edu.valnedor.culmswatcher.data

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Helpers for validating user-entered config values (server address, etc.) and
 * normalizing them into a canonical form.
 */
object ConfigInput {
    // Hosts exempt from the https-only rule.
    private val LOCAL_HOSTS = setOf("127.0.0.1", "localhost")

    /**
     * Trims surrounding whitespace, adds https:// when no scheme is given and drops
     * trailing slashes so the URL composes cleanly.
     */
    fun normalizeUrl(raw: String): String {
        val s = raw.trim()
        if (s.isEmpty()) return s
        return (if (s.startsWith("http://", true) || s.startsWith("https://", true)) s else "https://$s").trimEnd('/')
    }

    /**
     * Returns null if [raw] is a valid server base URL, otherwise a human-readable
     * reason it is not. Accepts bare names (`lms.example.com`) which are treated
     * as https://, and requires https:// for remote hosts.
     */
    fun urlProblem(raw: String): String? {
        val s = normalizeUrl(raw)
        if (s.isEmpty()) return "Enter the server address."

        val url = s.toHttpUrlOrNull()
            ?: return "Enter the full server address, like https://name.workers.dev"

        val local = url.host in LOCAL_HOSTS
        // A remote host needs a real domain, not a bare word like "notaurl".
        if (!local && '.' !in url.host) {
            return "Enter the full server address, like https://name.workers.dev"
        }
        if (url.scheme == "http" && !local) {
            return "Use https://. Plain http:// only works for 127.0.0.1 or localhost."
        }
        return null
    }

    fun isValidUrl(url: String): Boolean = urlProblem(url) == null

    /** Default server address. */
    val DEFAULT_SERVER_URL = "https://lms.server.example"
}
