package pk.edu.valnedor.culmswatcher.data

/** An account banner: a password that was rejected, or a pause with its message. */
sealed interface AccountBanner {
    data object PasswordRejected : AccountBanner
    /**
     * Always has text: accountBanner uses COOLDOWN_FALLBACK when the status message is null or
     * blank.
     */
    data class Cooldown(val text: String) : AccountBanner
}
