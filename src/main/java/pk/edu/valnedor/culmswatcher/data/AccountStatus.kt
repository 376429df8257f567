package pk.edu.valnedor.culmswatcher.data

/** The account's session status, as a closed enum. */
enum class AccountStatus {
    Ok,

    /** A check is in progress. */
    Checking,

    /** The saved password no longer works. */
    LoginFailed,

    /** Checks are paused. */
    Cooldown,

    /** Any other value, or a missing one. */
    Unknown;

    companion object {
        /** Maps a raw status, ignoring case and surrounding whitespace; anything else is [Unknown]. */
        fun of(raw: String?): AccountStatus = when (raw?.trim()?.lowercase()) {
            "ok" -> Ok
            "checking" -> Checking
            "login_failed" -> LoginFailed
            "cooldown" -> Cooldown
            else -> Unknown
        }
    }
}
