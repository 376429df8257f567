/*
 * Draws a bordered confirmation card for deleting the account, with a title, a warning line, an
 * optional error and a Cancel/Delete button row. The error text is read from the view model's
 * loginState on each recomposition. Delete hands onCancel to viewModel.deleteAccount, so the same
 * callback that dismisses the card is given to the deletion call. Both buttons are disabled while
 * inProgress is true, so the card cannot be cancelled mid-deletion.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.FailedState
import app.ui.widgets.ActionButton
import app.ui.widgets.ButtonStyle
import app.ui.widgets.CheckResult
import app.account.AccountViewModel
import ui.wayfind.WayfindColors

@Composable
internal fun DeleteAccountDialog(
  uiState: WayfindColors,
  viewModel: AccountViewModel,
  inProgress: Boolean,
  onCancel: () -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .border(2.dp, uiState.border)
      .background(uiState.paper)
      .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(14.dp),
  ) {
    androidx.compose.material3.Text(
      text = "Delete your account?",
      color = uiState.ink,
      style = MaterialTheme.typography.headlineMedium,
    )
    androidx.compose.material3.Text(
      text = "This deletes your saved password and all your data from the server.",
      color = uiState.ink2,
      style = MaterialTheme.typography.bodyLarge,
    )
    // Only a FailedState with a non-null message produces an error. Any other loginState, or a
    // failure without a message, shows no error line.
    val error = (viewModel.loginState.value as? FailedState)?.message
    if (error != null) CheckResult(false, error)
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      ActionButton(
        text = "Cancel",
        onClick = onCancel,
        modifier = Modifier.weight(1f),
        style = ButtonStyle.Secondary,
        enabled = !inProgress,
      )
      // The label switches to "Deleting" while inProgress is true.
      ActionButton(
        text = if (inProgress) "Deleting" else "Delete",
        onClick = { viewModel.deleteAccount(onCancel) },
        modifier = Modifier.weight(1f),
        enabled = !inProgress,
      )
    }
  }
}
