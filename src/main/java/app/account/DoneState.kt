/*
 * Action state for a finished action, carrying a result message.
 */
package app.account

data class DoneState(val message : String) : ActionState {
    override fun toString() = "Done(message=$message)"
}
