/*
 * Builds and posts the app's system notifications on two channels: per-message LMS alerts bundled
 * under one group summary, plus single alerts for a rejected password, an available app update and
 * a test. Every posting method first checks canPost and returns early, so nothing is posted
 * without permission and enabled notifications. Per-message alerts use the message id masked to
 * its low 30 bits as both notification id and PendingIntent request code. The fixed alerts and the
 * summary use constant ids above that range, so the two never collide. createChannel needs to have
 * run before posting, since every builder names one of its channel ids.
 */
package pk.edu.valnedor.culmswatcher.sync

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import pk.edu.valnedor.culmswatcher.MainActivity
import pk.edu.valnedor.culmswatcher.R
import pk.edu.valnedor.culmswatcher.data.Message
import pk.edu.valnedor.culmswatcher.push.LmsPush
import pk.edu.valnedor.culmswatcher.push.PushLogic
import pk.edu.valnedor.culmswatcher.update.UpdateInfo

object Notifier {
    const val CHANNEL_ID = "lms_updates"
    const val UPDATE_CHANNEL_ID = "app_updates"
    /**
     * Shared group key for per-message alerts and their summary; showPush also uses it to tell
     * those alerts apart from the ungrouped password, update and test alerts.
     */
    private const val GROUP = "pk.edu.valnedor.culmswatcher.LMS_UPDATES"
    /**
     * Fixed ids, all greater than 0x3FFFFFFF, so no masked message id can equal them; each one
     * also serves as the PendingIntent request code of its alert.
     */
    private const val SUMMARY_ID = 2147418113
    private const val PASSWORD_ID = 2147418114
    private const val TEST_ID = 2147418116
    private const val UPDATE_ID = 2147418115
    /**
     * Cap on individual alerts per show call; any extra messages appear only in the summary count.
     */
    private const val MAX_SINGLE = 8

    /** Open the app on the given tab (FLAG_IMMUTABLE). */
    private fun openTab(context: Context, tab: String, requestCode: Int): PendingIntent {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on top of its task instead of
        // stacking another, and the open_tab extra tells it which tab to show.
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("open_tab", tab)
        }
        // PendingIntents that differ only in extras count as the same, so the request code is what
        // keeps them apart; with FLAG_UPDATE_CURRENT a repeated code replaces the earlier extras,
        // so every summary post refreshes one shared intent under SUMMARY_ID.
        return PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /** Open the app on the Updates tab (FLAG_IMMUTABLE). */
    private fun openUpdates(context: Context, requestCode: Int): PendingIntent = openTab(context, "updates", requestCode)

    /** Whether the app can actually show a system notification right now. */
    fun canPost(context: Context): Boolean {
        // Before Android 13 there is no POST_NOTIFICATIONS runtime permission, so the check passes
        // on the version alone.
        val runtimeOk =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        // The user can still block all of the app's notifications in settings even when the
        // permission is granted.
        return runtimeOk && NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun createChannel(context: Context) {
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            CHANNEL_ID,
            "LMS updates",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply { description = "New alerts from your university LMS" }
        val updateChannel = NotificationChannel(
            UPDATE_CHANNEL_ID,
            "App updates",
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply { description = "A new version of CULMS Watcher is ready to install" }
        // Both channels are registered in one call; running this again with the same ids does not
        // create duplicates, so it can be called on every start.
        nm.createNotificationChannels(listOf(channel, updateChannel))
    }

    @SuppressLint("MissingPermission")
    fun show(context: Context, messages: List<Message>) {
        // An empty list posts nothing, not even a summary.
        if (messages.isEmpty() || !canPost(context)) return
        val manager = NotificationManagerCompat.from(context)
        val accent = context.getColor(R.color.ink_accent)
        // Sorting ascending by id lets takeLast keep the highest ids, e.g. ten messages with ids 1
        // to 10 post ids 3 to 10 individually.
        val sorted = messages.sortedBy { it.id }
        for (message in sorted.takeLast(MAX_SINGLE)) {
            // Null or blank titles fall back to a generic heading, and a null body becomes empty
            // text.
            val title = message.title?.takeIf { it.isNotBlank() } ?: "LMS update"
            val body = message.body?.trim().orEmpty()
            // The collapsed text is the first non-blank line of the body, while the expanded
            // BigTextStyle shows the whole trimmed body.
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setColor(accent)
                .setContentTitle(title)
                .setContentText(body.lineSequence().firstOrNull { it.isNotBlank() }.orEmpty())
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setGroup(GROUP)
                .setAutoCancel(true)
                .setContentIntent(openUpdates(context, message.id.toInt() and 0x3FFFFFFF))
                .build()
            // toInt keeps the low 32 bits and the mask keeps the low 30, which gives the same id
            // as PushLogic.notificationId; a message first shown by push is therefore replaced
            // here, not duplicated.
            manager.notify(message.id.toInt() and 0x3FFFFFFF, notification)
        }
        // The summary counts every message passed in, not just the posted ones: with ten messages
        // it reads "10 new LMS updates" although only eight alerts are shown.
        if (sorted.size >= 2) {
            val count = sorted.size
            val summaryText = "$count new LMS updates"
            val inbox = NotificationCompat.InboxStyle().apply<NotificationCompat.InboxStyle> {
                // Lists the titles of at most the six highest-id messages, highest first.
                for (m in messages.sortedByDescending { it.id }.take(6)) addLine(m.title ?: "LMS update")
                setSummaryText(summaryText)
            }
            val summary = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setColor(accent)
                .setContentTitle(summaryText)
                .setContentText(messages.maxByOrNull { it.id }?.title ?: "")
                .setStyle(inbox)
                .setGroup(GROUP)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setContentIntent(openUpdates(context, SUMMARY_ID))
                .build()
            // Posting under SUMMARY_ID each time replaces any earlier summary instead of adding
            // another.
            manager.notify(SUMMARY_ID, summary)
        }
    }

    @SuppressLint("MissingPermission")
    fun showPasswordProblem(context: Context) {
        if (!canPost(context)) return
        val title = "Update your LMS password"
        val text = "The LMS rejected your saved password. Open the app to update it."
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setColor(context.getColor(R.color.ink_accent))
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setAutoCancel(true)
            .setContentIntent(openTab(context, "today", PASSWORD_ID))
            .build()
        // The fixed PASSWORD_ID means repeated rejections update a single alert, which
        // cancelPasswordProblem removes.
        NotificationManagerCompat.from(context).notify(PASSWORD_ID, notification)
    }

    fun cancelAll(context: Context) {
        // Removes every notification this app has posted, including the password and update
        // alerts, not just the LMS ones.
        NotificationManagerCompat.from(context).cancelAll()
    }

    /** Cancel the "update your password" alert. */
    fun cancelPasswordProblem(context: Context) {
        // Only the password alert is removed; LMS, update and test notifications stay.
        NotificationManagerCompat.from(context).cancel(PASSWORD_ID)
    }

    /**
     * Show a single "update available" notification. Returns false, and does
     * nothing, when [canPost] is false (runtime permission denied or system
     * notifications blocked).
     */
    @SuppressLint("MissingPermission")
    fun showUpdate(context: Context, info: UpdateInfo): Boolean {
        if (!canPost(context)) return false
        val title = "CULMS Watcher ${info.label} is available"
        // The collapsed text is the first release note, or a generic prompt when there are no
        // notes; the expanded text joins all notes line by line and falls back the same way.
        val text = info.notes.firstOrNull() ?: "Tap to update."
        val notification = NotificationCompat.Builder(context, UPDATE_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setColor(context.getColor(R.color.ink_accent))
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(info.notes.joinToString("\n").ifEmpty { text }))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setAutoCancel(true)
            .setContentIntent(openTab(context, "update", UPDATE_ID))
            .build()
        // The fixed UPDATE_ID keeps at most one update alert, which cancelUpdate clears.
        NotificationManagerCompat.from(context).notify(UPDATE_ID, notification)
        return true
    }

    fun cancelUpdate(context: Context) {
        NotificationManagerCompat.from(context).cancel(UPDATE_ID)
    }

    /** Fire a single test notification. Returns false if notifications can't be posted. */
    @SuppressLint("MissingPermission")
    fun showTest(context: Context): Boolean {
        // This alert has no group, so showPush does not count it toward the summary.
        if (!canPost(context)) return false
        val title = "Notifications are working"
        val text = "New assignments, marks, announcements and SMS will appear like this."
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setColor(context.getColor(R.color.ink_accent))
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(openUpdates(context, TEST_ID))
            .build()
        NotificationManagerCompat.from(context).notify(TEST_ID, notification)
        return true
    }

    /**
     * Show a single LMS update delivered by push. Returns false, and posts nothing,
     * when [canPost] is false (runtime permission denied or system notifications
     * blocked). The PendingIntent opens the Updates feed.
     *
     * The group summary is (re)posted whenever 2+ of our per-message notifications
     * are live or the push reports more than one update.
     */
    @SuppressLint("MissingPermission")
    fun showPush(context: Context, push: LmsPush): Boolean {
        if (!canPost(context)) return false
        val manager = NotificationManagerCompat.from(context)
        val accent = context.getColor(R.color.ink_accent)
        // Without a message id, the low 30 bits of the current time give an id that stays below
        // the fixed ids; such a push cannot later be replaced by the synced message.
        val id = push.messageId?.let { PushLogic.notificationId(it) }
            ?: (System.currentTimeMillis() and 0x3FFFFFFF).toInt()
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setColor(accent)
            .setContentTitle(push.title)
            .setContentText(push.body.lineSequence().firstOrNull { it.isNotBlank() }.orEmpty())
            .setStyle(NotificationCompat.BigTextStyle().bigText(push.body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setGroup(GROUP)
            .setAutoCancel(true)
            .setContentIntent(openUpdates(context, id))
            .apply { if (push.count > 1) setSubText("${push.count} new") }
            .build()
        // Posted before counting, so this alert can be included in activeOurs.
        manager.notify(id, notification)

        // Count our per-message notifications that are currently live.
        val activeOurs = runCatching {
            // Any exception while reading live notifications counts as zero; only grouped entries
            // other than the summary are counted, which leaves out the password, update and test
            // alerts.
            context.getSystemService(NotificationManager::class.java)?.activeNotifications
                ?.count { it.notification.group == GROUP && it.id != SUMMARY_ID } ?: 0
        }.getOrDefault(0)
        // For example, two live alerts and a push reporting 5 give "5 new LMS updates", while one
        // live alert with count 1 posts no summary and stays ungrouped.
        val pushCount = maxOf(activeOurs, push.count)
        if (activeOurs >= 2 || push.count > 1) {
            val summaryText = "$pushCount new LMS updates"
            val summary = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setColor(accent)
                .setContentTitle(summaryText)
                .setContentText(push.title)
                .setStyle(
                    NotificationCompat.InboxStyle().apply<NotificationCompat.InboxStyle> {
                        // The inbox shows only this push's title, not the titles of earlier
                        // alerts.
                        push.title?.let { addLine(it) }
                        setSummaryText(summaryText)
                    },
                )
                .setGroup(GROUP)
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setContentIntent(openUpdates(context, SUMMARY_ID))
                .build()
            manager.notify(SUMMARY_ID, summary)
        }
        return true
    }
}
