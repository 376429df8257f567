/*
 * Carries two boolean flags, notifyNow and notifiedAfter, as one login-failure result.
 */
package pk.edu.valnedor.culmswatcher.data

data class LoginFailedDecision(
    val notifyNow: Boolean,
    val notifiedAfter: Boolean,
)
