package pk.edu.valnedor.culmswatcher.data

// Derived views over [Me].

/** The "Logged in as" label; blank parts drop out. */
fun loggedInLabel(name: String?, roll: String?): String {
    // Trimming makes whitespace-only parts count as missing, e.g. name "  " and roll "12" give
    // "Logged in as 12".
    val n = name?.trim().orEmpty()
    val r = roll?.trim().orEmpty()
    return when {
        n.isNotEmpty() && r.isNotEmpty() -> "Logged in as $n ($r)"
        n.isNotEmpty() -> "Logged in as $n"
        r.isNotEmpty() -> "Logged in as $r"
        else -> "Logged in"
    }
}

/** The state banner for [me]'s typed status, or null when there is none to show. */
fun accountBanner(me: Me?): AccountBanner? =
    when (me?.accountStatus) {
        AccountStatus.LoginFailed -> AccountBanner.PasswordRejected
        // A status message that is empty after trimming falls back to COOLDOWN_FALLBACK.
        AccountStatus.Cooldown -> AccountBanner.Cooldown(
            me.statusMessage?.trim()?.takeIf { it.isNotEmpty() } ?: COOLDOWN_FALLBACK,
        )
        else -> null
    }

/** The [Me]'s typed account status. */
val Me.accountStatus: AccountStatus get() = AccountStatus.of(status)

/** What to do for [status]: only a failed login yields a positive decision. */
fun loginFailedDecision(status: String?, alreadyNotified: Boolean): LoginFailedDecision =
    if (AccountStatus.of(status) == AccountStatus.LoginFailed) {
        // Notify only once per failure, e.g. alreadyNotified = true gives (false, true).
        LoginFailedDecision(!alreadyNotified, true)
    } else {
        // Any other status, including null or unrecognized text, yields (false, false).
        LoginFailedDecision(false, false)
    }

/** Text shown when the saved password was rejected. */
const val PASSWORD_REJECTED_TEXT = "The LMS rejected your saved password. Did you change it?"

/** Shown during a pause when there is no status message of its own. */
const val COOLDOWN_FALLBACK = "The LMS asked for a pause. Checks resume on their own soon."

/** Note shown after a logout. */
const val LOGGED_OUT_NOTICE = "You were logged out. Log in again."
