/*
 * Common frame for the app's screens: a title row with an optional back link above a full-size
 * LazyColumn. SnapshotScreen joins the frame with the sync state. rememberSyncState mirrors the
 * view model's sync flow into Compose state. Until that state holds a snapshot, the list shows
 * only the sync status panel; after that, it hands the list scope and the snapshot to the caller's
 * content.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.settings.ContentHorizontalPadding
import pk.edu.valnedor.culmswatcher.data.Snapshot
import pk.edu.valnedor.culmswatcher.data.SyncState

/** The repository's sync state as state the screens' bodies read. */
@Composable
fun rememberSyncState(viewModel: AccountViewModel): MutableState<SyncState> {
    // The state is seeded with the flow's current value, so the first frame already has data. It
    // is keyed on viewModel, so a different view model gets fresh state.
    val state = remember(viewModel) { mutableStateOf(viewModel.syncState.value) }
    // Each emission overwrites the state. The collection stops when the effect leaves composition
    // and restarts whenever viewModel changes.
    LaunchedEffect(viewModel) { viewModel.syncState.collect { state.value = it } }
    return state
}

/** A screen's title, with a back link when [onBack] is given. */
@Composable
fun ScreenTitle(title: String, onBack: (() -> Unit)? = null) {
    Row(Modifier.padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) TextButton(onClick = onBack) { Text("Back") }
        Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(horizontal = 12.dp))
    }
}

/** The usual list of a screen. */
@Composable
fun ScreenList(modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(ContentHorizontalPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = content,
    )
}

/**
 * A titled screen over the snapshot: [content] fills the list once a snapshot is there; before,
 * the first-read panel shows.
 */
@Composable
fun SnapshotScreen(
    viewModel: AccountViewModel,
    title: String,
    onBack: (() -> Unit)?,
    content: (LazyListScope, Snapshot) -> Unit,
) {
    val syncState = rememberSyncState(viewModel)
    Column(Modifier.fillMaxSize()) {
        ScreenTitle(title, onBack)
        val snapshot = syncState.value.snapshot
        ScreenList {
            // Content is never called before the first snapshot, so callers always receive a
            // non-null snapshot.
            if (snapshot == null) item { SyncStatusPanel(viewModel, syncState.value) } else content(this, snapshot)
        }
    }
}
