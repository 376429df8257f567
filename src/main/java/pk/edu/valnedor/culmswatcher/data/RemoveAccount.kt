package pk.edu.valnedor.culmswatcher.data

/** Deletes the account through the API. */
internal suspend fun Api.removeAccount() {
    // Failures are not caught here; they reach the caller.
    deleteAccount()
}
