/*
 * Action state for a failed action, carrying the error text to show.
 */
package app.account

data class FailedState(val message : String) : ActionState {
    override fun toString() = "Failed(message=$message)"
}
