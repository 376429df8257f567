/*
 * Renders the account section as two padded columns split by a divider: first who is signed in,
 * when the LMS was last checked and, if set, a custom server, then three full-width action
 * buttons. The name and registration number come from the session when present, falling back field
 * by field to the sync state's account. All three buttons are disabled while loggingOut is true.
 * "Delete my account" only sets the shared logoutPending flag, and that same flag also decides the
 * Log out button's label.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.showDivider
import app.settings.showLabeledValue
import app.ui.widgets.ActionButton
import app.ui.widgets.ButtonStyle
import pk.edu.valnedor.culmswatcher.data.ConfigInput
import pk.edu.valnedor.culmswatcher.data.Session
import pk.edu.valnedor.culmswatcher.data.SyncState
import pk.edu.valnedor.culmswatcher.data.loggedInLabel
import app.account.AccountViewModel
import ui.wayfind.WayfindColors

@Composable
internal fun ColumnScope.AccountPanelContent(
  session: Session?,
  syncState: SyncState,
  uiState: WayfindColors,
  lastChecked: String?,
  viewModel: AccountViewModel,
  loggingOut: Boolean,
  logoutPending: MutableState<Boolean>,
) {
  Column(
    Modifier.padding(14.dp),
    verticalArrangement = Arrangement.spacedBy(10.dp),
  ) {
    // Each field falls back on its own, so a session with a null name still shows the account's
    // name alongside the session's regNo.
    val name = session?.name ?: syncState.account?.name
    val regNo = session?.regNo ?: syncState.account?.regNo
    Text(
      text = loggedInLabel(name, regNo),
      color = uiState.ink,
      style = MaterialTheme.typography.bodyLarge,
    )
    Text(
      text = if (lastChecked != null) "Last checked $lastChecked" else "Your LMS hasn't been checked yet.",
      color = uiState.ink2,
      style = MaterialTheme.typography.bodyLarge,
    )
    // The Server row appears only when there is a session and its URL differs from
    // ConfigInput.DEFAULT_SERVER_URL; with no session it is hidden, and the null check lets
    // session.serverUrl be read below without a safe call.
    val nonDefault = session != null && session.serverUrl != ConfigInput.DEFAULT_SERVER_URL
    if (nonDefault) {
      showLabeledValue(
        label = "Server",
        value = session.serverUrl,
      )
    }
  }
  showDivider()
  Column(
    Modifier.padding(14.dp),
    verticalArrangement = Arrangement.spacedBy(10.dp),
  ) {
    ActionButton(
      text = "Update LMS password",
      onClick = viewModel::openPasswordSheet,
      modifier = Modifier.fillMaxWidth(),
      style = ButtonStyle.Secondary,
      enabled = !loggingOut,
    )
    // Shows "Logging out" only when loggingOut is true and logoutPending is false; once
    // logoutPending is true the label stays "Log out" even while logging out.
    ActionButton(
      text = if (loggingOut && !logoutPending.value) "Logging out" else "Log out",
      onClick = viewModel::logout,
      modifier = Modifier.fillMaxWidth(),
      style = ButtonStyle.Secondary,
      enabled = !loggingOut,
    )
    // Does not call the view model; it only flips logoutPending to true for whatever observes that
    // state.
    ActionButton(
      text = "Delete my account",
      onClick = { logoutPending.value = true },
      modifier = Modifier.fillMaxWidth(),
      style = ButtonStyle.Secondary,
      enabled = !loggingOut,
    )
  }
}
