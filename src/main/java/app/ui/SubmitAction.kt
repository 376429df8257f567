/*
 * Bundles form-submission inputs so a single invoke call forwards the validity flag, focus
 * manager, view model and the email, password and error states to the top-level submit function.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.account.AccountViewModel

private class SubmitAction(
  private val kind: Int,
  private val formValid: Boolean,
  private val focusManager: FocusManager,
  private val viewModel: AccountViewModel,
  private val emailState: MutableState<String>,
  private val passwordState: MutableState<String>,
  private val errorState: MutableState<String?>,) {

  fun invoke() =
    submit(
      formValid,
      focusManager,
      viewModel,
      emailState,
      passwordState,
      errorState,
    )
}
