/*
 * Runs SyncStatusPanel, UpdateBanner, showLoadingError and SyncProgress through composeWith for
 * callers that pass the Composer themselves, and defines the frame that showLoadingError draws.
 * Null modifiers become the plain Modifier.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ui.widgets.composeWith
import app.ui.widgets.invokeSlot
import pk.edu.valnedor.culmswatcher.data.SyncState

// The screens' composables as the compiled bodies call them, with the Composer.

@JvmName("SyncStatusPanelLowered")
fun SyncStatusPanel(vm: AccountViewModel, state: SyncState, composer: Composer, changed: Int) =
    composeWith(composer) { SyncStatusPanel(vm, state) }

@JvmName("UpdateBannerLowered")
fun UpdateBanner(vm: AccountViewModel, modifier: Modifier?, composer: Composer, changed: Int) =
    composeWith(composer) { UpdateBanner(vm, modifier ?: Modifier) }

/** The frame of a list's loading, prompt or error content: centred, with room around it. */
@Composable
fun showLoadingError(content: @Composable () -> Unit) {
    // The padding comes after fillMaxWidth, so it sits inside the full width and the content is
    // centred within it.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { content() }
}

/**
 * content may be any slot value, and invokeSlot runs it inside the frame.
 */
@JvmName("showLoadingErrorLowered")
fun showLoadingError(content: Any?, composer: Composer, changed: Int) =
    composeWith(composer) { showLoadingError { invokeSlot(content) } }

/**
 * Being internal, this can only be called by code in the same module.
 */
@JvmName("SyncProgressLowered")
internal fun SyncProgress(steps: List<String>, composer: Composer, changed: Int) = composeWith(composer) { SyncProgress(steps) }
