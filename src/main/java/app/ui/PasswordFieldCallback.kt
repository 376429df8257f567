/*
 * Handles text edits from the account screen's fields: each call stores the new text in
 * passwordText and then, if the watched state is a FailedState, resets it to IdleState.
 */
package app.ui

import app.account.AccountViewModel
import app.account.FailedState
import app.account.IdleState

internal class PasswordFieldCallback(
    @JvmField val screenState: AccountViewModel,
    @JvmField val passwordText: L.c0_2<String>,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kind 0 moves a FailedState in passwordState back to IdleState, which hides the sheet's
        // error message as soon as the user edits. The other kinds do the same for loginState.
        when (kind) {
            // Kind 0 goes through setPasswordState, while the other kinds assign loginState.value
            // directly.
            0 -> {
                val token = p1 as String
                passwordText.value = token
                if (screenState.passwordState.value is FailedState) screenState.setPasswordState(IdleState)
            }

            // Kinds 1 and 2 run the same steps and differ only in the name given to the text.
            1 -> {
                val password = p1 as String
                passwordText.value = password
                val state = screenState.loginState
                if (state.value is FailedState) {
                    state.value = IdleState
                }
            }

            2 -> {
                val pin = p1 as String
                passwordText.value = pin
                val state = screenState.loginState
                if (state.value is FailedState) {
                    state.value = IdleState
                }
            }

            else -> {
                // Only this kind trims, so "  abc " is stored as "abc" and surrounding spaces
                // never reach passwordText.
                val url = p1 as String
                passwordText.value = url.trim()
                val state = screenState.loginState
                if (state.value is FailedState) {
                    state.value = IdleState
                }
            }
        }
        return Unit
    }
}
