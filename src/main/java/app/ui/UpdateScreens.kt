/*
 * Builds the update banner and the About screen, both driven by the view model's updaterState
 * flow, collected with the lifecycle. The banner renders nothing until an update is available and
 * not dismissed. It then shows the version, the release notes, a size line and one action area
 * picked by install state: download progress, file check, install-permission help, or an Update
 * now / Try again button with any result note. The Later link calls hideUpdateBanner, and the
 * banner checks updateDismissed. AboutScreen forwards the same collected state, the website URL
 * and the context to the settings panel inside an expandable App section.
 */
@file:JvmName("UpdateScreensKt")

package app.ui

import ui.wayfind.lightTransition
import app.ui.icons.updateIcon
import app.ui.widgets.ActionButton
import app.ui.widgets.LoadingIndicator
import app.ui.widgets.CheckResult
import app.ui.widgets.ClickableText
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.currentComposer
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.data.formatSize
import pk.edu.valnedor.culmswatcher.update.InstallState
import app.account.AccountViewModel
import app.account.HomeCallbacks
import app.settings.showDivider
import app.settings.SettingsPanelContent
import app.settings.showExpandableSection

/**
 * Shows nothing while no update is available or after Later put it away; otherwise the card body
 * follows the current install state.
 */
@Composable
fun UpdateBanner(vm: AccountViewModel, modifier: Modifier = Modifier) {
    // Collects only while the lifecycle is at least STARTED; reading .value below recomposes the
    // banner on each new state.
    val updaterState = vm.updaterState.collectAsStateWithLifecycle()
    val updateInfo = updaterState.value.available
    if (updateInfo == null) {
        return
    }
    // Checked after availability, so a dismissed banner stays hidden even while an update is still
    // available, until updateDismissed changes.
    if (vm.updateDismissed.value) {
        return
    }
    val ws = lightTransition.current
    val context = LocalContext.current
    // This effect is registered only when the early returns above did not fire, so
    // HomeCallbacks(vm, 4) runs on each resume only while the banner is shown.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { HomeCallbacks(vm, 4).invoke() }
    val install = updaterState.value.install
    // Downloading is matched by type because it carries progress, and Verifying by equality;
    // either one disables the actions and hides Later at the end.
    val minimized = install is InstallState.Downloading
    val checkingDownload = install == InstallState.Verifying
    Column(
        modifier = modifier.fillMaxWidth().border(2.dp, ws.border).background(ws.surface).padding(2.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp).padding(14.dp, 8.dp)
        ) {
            Icon(
                imageVector = updateIcon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = ws.accent
            )
            Text(
                text = "Update available: version ${updateInfo.label}",
                color = ws.ink,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f).semantics { heading() }
            )
        }
        showDivider(color = ws.border, thickness = 2f)
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(14.dp)
        ) {
            // Empty notes skip the whole column, so no gap is left in the spaced layout.
            if (!updateInfo.notes.isEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    val notes = updateInfo.notes.iterator()
                    while (notes.hasNext()) {
                        val item = notes.next()
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Bullet mark in front of each release note
                            Spacer(Modifier.padding(top = 8.dp).size(6.dp).background(ws.accent))
                            Text(
                                text = item,
                                color = ws.ink,
                                style = MaterialTheme.typography.bodyLarge,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }
            // The size sentence is added only when the update reports a size; the size is
            // converted to Long for formatSize.
            val subMsg = StringBuilder("You have 2.3.")
            val pkgSize = updateInfo.size
            if (pkgSize != null) {
                subMsg.append(" Download size ${formatSize(pkgSize.toLong())}.")
            }
            // This line is shown in every install state, above the action area.
            Text(text = subMsg.toString(), color = ws.muted, style = MaterialTheme.typography.bodyMedium)
            if (minimized) {
                // minimized is true only for Downloading, so this cast holds; progress 0.425 gives
                // 42.5, shown as 42% because toInt truncates.
                val updatedProgress = (install as InstallState.Downloading).progress
                val btnLabel: String
                if (updatedProgress == null) {
                    btnLabel = "Downloading"
                } else {
                    btnLabel = "Downloading ${(updatedProgress * 100).toInt()}%"
                }
                // Unknown progress draws the bar empty and adds an indeterminate LoadingIndicator
                // below it instead.
                val pLevel = updatedProgress ?: 0.0f
                ActionButton(
                    text = btnLabel,
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    progress = pLevel
                )
                if (updatedProgress == null) {
                    LoadingIndicator(Modifier.fillMaxWidth())
                }
            } else if (checkingDownload) {
                // While the file is being checked, the disabled button shows a full bar.
                ActionButton(
                    text = "Checking the file",
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    progress = 1.0f
                )
            } else if (install == InstallState.NeedsPermission) {
                // NeedsPermission explains the one-time install permission and offers a button
                // that opens settings through SettingsLauncher with the current context.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Security,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = ws.ink
                    )
                    Text(
                        text = "Android asks you once to let CULMS Watcher install its own updates. Tap Open settings, turn on Allow from this source, then come back. The update continues by itself.",
                        color = ws.ink,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.weight(1f)
                    )
                }
                ActionButton(
                    text = "Open settings",
                    onClick = { SettingsLauncher(context, 2)() },
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                // All remaining states land here, including Failed and Opened; Failed adds its
                // message as a negative result and relabels the button Try again.
                val hasFailed = install is InstallState.Failed
                if (hasFailed) {
                    CheckResult(false, (install as InstallState.Failed).message)
                }
                // Opened adds a positive hint, and the button below still calls startUpdate, so it
                // can be tapped again if the installer was closed.
                if (install == InstallState.Opened) {
                    CheckResult(
                        true,
                        "Android's installer is open. Tap Update there. If you closed it, tap Update now again."
                    )
                }
                ActionButton(
                    text = if (hasFailed) "Try again" else "Update now",
                    onClick = { vm.startUpdate() },
                    modifier = Modifier.fillMaxWidth(),
                    icon = updateIcon
                )
            }
            // Later shows in every state except downloading and checking, so the banner cannot be
            // dismissed during a transfer or file check.
            if (!minimized && !checkingDownload) {
                ClickableText(
                    text = "Later",
                    onClick = { vm.hideUpdateBanner() }
                )
            }
        }
    }
}


/**
 * Collects updaterState like the banner does and passes the State itself, not its value, to the
 * settings panel.
 */
@Composable
fun AboutScreen(viewModel: AccountViewModel, onOpenFeedback: () -> Unit) {
    val updaterState = viewModel.updaterState.collectAsStateWithLifecycle()
    val openHandler = LocalContext.current
    val websiteUrl = Repository.websiteUrl()
    // Shows one expandable section titled App, whose content builds SettingsPanelContent and
    // invokes it with the current composer.
    showExpandableSection(
        title = "App",
        content = {
            SettingsPanelContent(
                viewModel,
                onOpenFeedback,
                websiteUrl,
                openHandler,
                updaterState
            )(null, currentComposer, 0)
        }
    )
}
