package pk.edu.valnedor.culmswatcher.data

/** A typed failure from the API client. */
class ApiException(
    val kind: Kind,
    message: String,
    val code: Int = 0,
) : Exception(message) {
    /**
     * code stays 0 when the failure carries no status code.
     */
    enum class Kind { BadUrl, Auth, Rejected, Network, NotFound, Server }
}
