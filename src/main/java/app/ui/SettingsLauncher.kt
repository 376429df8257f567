/*
 * Acts as a no-argument callback that opens a system settings screen for this app's package,
 * chosen by kind, and ignores any failure to start it.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the relevant system settings screen for the missing permission. */
internal class SettingsLauncher(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind 0 opens the notification settings, 1 the battery exemption, and any other value the
        // unknown-sources screen.
        when (kind) {
            0 -> {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an
                // Activity.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A failed launch is swallowed, so the tap simply does nothing.
                runCatching { context.startActivity(intent) }
            }
            1 -> {
                val direct = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val list = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Fall through to the battery list when the direct prompt is unavailable.
                runCatching { context.startActivity(direct) }
                    .onFailure { runCatching { context.startActivity(list) } }
            }
            else -> {
                // This branch has no fallback if the screen cannot open.
                val toggle = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { context.startActivity(toggle) }
            }
        }
    }
}
