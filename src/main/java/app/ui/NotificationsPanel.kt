/*
 * Draws the notification settings in two blocks split by a divider. The first holds an On/Off
 * switch that writes through the view model, with a warning if Android blocks notifications. The
 * second shows the check interval, the last sync time and the battery exemption status, with a
 * button to request the exemption. It also shows a test-notification button with its result while
 * notifications are on. The exemption is read again only when the counter in enabledState changes.
 */
package app.ui

import android.content.Context
import android.os.PowerManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ui.widgets.ActionButton
import app.ui.widgets.SegmentedControl
import app.ui.widgets.ButtonStyle
import app.settings.showDivider
import app.settings.showLabeledValue
import ui.wayfind.WayfindColors
import json.decoder.DeferredAction
import pk.edu.valnedor.culmswatcher.data.formatClockTime

/**
 * The notifications switch, the background check status and the battery exemption,
 * plus a test notification while notifications are on.
 */
@Composable
@Suppress("LongParameterList")
internal fun ColumnScope.NotificationsPanel(
    colors: WayfindColors,
    viewModel: AccountViewModel,
    context: Context,
    launcher: ActivityResultLauncher<String>,
    systemAllowed: Boolean,
    lastSyncMillis: Long,
    enabledState: MutableIntState,
) {
    // The switch index and the test section both read this same state, so a toggle updates both.
    val notificationsEnabled = viewModel.notificationsEnabled
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Notifications", color = colors.muted, style = MaterialTheme.typography.labelLarge)
        // Index 0 means On. The callback is remembered per view model, context and launcher so the
        // control keeps one lambda across recompositions.
        SegmentedControl(
            labels = listOf("On", "Off"),
            selectedIndex = if (notificationsEnabled.value) 0 else 1,
            onSelect = remember(viewModel, context, launcher) {
                { index: Int -> viewModel.setNotificationsEnabled(index == 0, context, launcher) }
            },
            modifier = Modifier.fillMaxWidth(),
        )
        // The in-app switch and the system permission are separate, so the switch can be on while
        // Android still blocks delivery.
        if (notificationsEnabled.value && !systemAllowed) {
            Text(
                "Android is blocking notifications for this app. Allow them in system settings.",
                color = colors.ink,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Kind 0 opens the app's notification settings page.
            ActionButton(
                "Open notification settings",
                remember(context) { SettingsLauncher(context, 0) },
                style = ButtonStyle.Secondary,
            )
        }
    }
    showDivider()

    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        showLabeledValue("Background checks", "About every 15 min while online")
        // A value of zero or less is taken as never synced, and the row is left out.
        if (lastSyncMillis > 0) {
            showLabeledValue("Last synced", formatClockTime(lastSyncMillis))
        }
        // If the power service is unavailable, exempt becomes false and the prompt is shown.
        val powerManager = context.getSystemService(PowerManager::class.java)
        // Checked again whenever the counter in enabledState changes.
        val exempt = remember(enabledState.intValue) {
            // The result is cached until the counter changes, so coming back from settings shows
            // the new status only after the counter is bumped.
            powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
        }
        if (!exempt) {
            Text(
                "Android may hold back this app's background checks to save battery, so notifications can arrive late or not at all. Allow it to run in the background.",
                color = colors.ink,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Kind 1 tries the direct exemption prompt first, then falls back to the battery
            // optimization list.
            ActionButton(
                "Allow background activity",
                remember(context) { SettingsLauncher(context, 1) },
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.Secondary,
            )
        } else {
            showLabeledValue("Battery", "Allowed to run in the background")
        }
        if (notificationsEnabled.value) {
            // Message reported by the last test notification, if any.
            val testResult = remember { mutableStateOf<String?>(null) }
            // DeferredAction is handed the testResult state, and whatever it writes there appears
            // below the button.
            ActionButton(
                "Send a test notification",
                remember(context) { { DeferredAction(context, 7, testResult)() } },
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.Secondary,
            )
            // A null result shows no text. The state is lost if this branch leaves composition
            // when notifications are turned off.
            testResult.value?.let { Text(it, color = colors.ink2, style = MaterialTheme.typography.bodyMedium) }
        }
    }
    Spacer(Modifier.height(2.dp))
}
