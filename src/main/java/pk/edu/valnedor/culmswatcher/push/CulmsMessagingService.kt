/*
 * Handles incoming Firebase Cloud Messaging events by routing each message on the type that
 * PushLogic reads from its data map. For a signed-in user, an LMS update may show a notification
 * and then requests a sync, while an app update enqueues an update check. New tokens go to Push,
 * and both callbacks call Repository.init first.
 */
package pk.edu.valnedor.culmswatcher.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import pk.edu.valnedor.culmswatcher.data.AppPrefs
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.sync.Notifier
import pk.edu.valnedor.culmswatcher.sync.SyncScheduler
import pk.edu.valnedor.culmswatcher.update.UpdateCheckWorker

/** Receives FCM tokens and pushes. */
class CulmsMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val ctx = applicationContext
        Repository.init(ctx)
        val data = message.data

        // Types other than the two handled here match no branch and are ignored.
        when (PushLogic.typeOf(data)) {
            "lms_update" -> {
                val prefs = AppPrefs(ctx)
                if (prefs.session() == null) return // not logged in
                val push = PushLogic.parseLms(data)
                val id = push.messageId
                // Only a push announcing something newer than everything
                // already shown surfaces a notification.
                val fresh = id == null || id > prefs.lastNotifiedId
                // A null id counts as fresh, so such a push notifies whenever notifications are
                // enabled but never moves lastNotifiedId.
                if (fresh && prefs.notificationsEnabled) {
                    // The marker moves only when showPush returns true and the push carried an id.
                    // If display fails, a later push with the same id is still fresh.
                    if (Notifier.showPush(ctx, push) && id != null) {
                        prefs.lastNotifiedId =
                            PushLogic.lastNotifiedAfter(prefs.lastNotifiedId, listOf(id))
                    }
                }
                // Sync regardless of whether a notification was shown.
                SyncScheduler.syncNow(ctx)
            }

            "app_update" -> {
                UpdateCheckWorker.enqueue(ctx)
            }
        }
    }

    override fun onNewToken(token: String) {
        Repository.init(applicationContext)
        Push.onNewToken(applicationContext, token)
    }
}
