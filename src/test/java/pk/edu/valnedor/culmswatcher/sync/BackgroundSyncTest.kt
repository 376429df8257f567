/*
 * Each test gets a fresh stub server and signs in with notifications allowed. The tests then push
 * the app's enqueued work through WorkManager's test driver and read the posted notifications from
 * Robolectric's shadow NotificationManager. run releases a work item and then waits, because the
 * worker finishes on another thread. The tests cover the periodic sync and its notification tap,
 * what logout clears, both push types and the sending of the push token.
 */
package pk.edu.valnedor.culmswatcher.sync

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pk.edu.valnedor.culmswatcher.MainActivity
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.data.AppPrefs
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.data.canSubmit
import pk.edu.valnedor.culmswatcher.push.CulmsMessagingService
import pk.edu.valnedor.culmswatcher.update.UpdateCheckWorker

/** Background sync, pushes and their notifications, with WorkManager's test driver. */
@RunWith(RobolectricTestRunner::class)
class BackgroundSyncTest {
    @get:Rule val stub = StubServerRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so that every read sees the current WorkManager and the current list of
     * notifications.
     */
    private val work get() = WorkManager.getInstance(app)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun signIn() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Granted before sign-in, so that notifications can be posted on API levels where this is
        // a runtime permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Repository.login(stub.url, StubServerRule.REG_NO, StubServerRule.PASSWORD, "Robolectric")
        Unit
    }

    /** Runs the work, then waits until a notification of [channel] is up. */
    private fun run(info: WorkInfo, channel: String) {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // Only periodic work has periodicityInfo; a one-time request needs only its constraints
        // met.
        if (info.periodicityInfo != null) driver.setPeriodDelayMet(info.id)
        driver.setAllConstraintsMet(info.id)
        // waitFor gives up after 10 s without failing; the assertions that follow then fail
        // instead.
        StubServerRule.waitFor { notifications.any { it.channelId == channel } }
    }

    @Test
    fun scheduledSyncNotifiesNewMessagesAndLogoutClearsThem() = runBlocking {
        // Sign-in has already enqueued the unique periodic work "culms-sync".
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("culms-sync").get().single().state)
        Repository.sync(silent = false)
        // A submission makes the server post a new message.
        val open = Repository.state.value.snapshot!!.assignments.first { canSubmit(it) }
        Repository.submit(open.code!!, "a.pdf", "application/pdf", ByteArray(10)) {}

        run(work.getWorkInfosForUniqueWork("culms-sync").get().single(), Notifier.CHANNEL_ID)
        // Exactly one notification: the message the submission caused.
        val posted = notifications.single()
        assertEquals(Notifier.CHANNEL_ID, posted.channelId)
        assertTrue(posted.extras.getString("android.title")!!.startsWith("Submission received"))
        // Tapping the notification opens MainActivity on the updates tab.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("updates", tap.getStringExtra("open_tab"))

        Repository.logout()
        assertTrue(notifications.isEmpty())
        // Logout removes the posted notifications and cancels the periodic work.
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork("culms-sync").get().single().state)
    }

    @Test
    fun pushesNotifyAndQueueTheirWork() {
        val service = Robolectric.setupService(CulmsMessagingService::class.java)
        // An lms_update push posts its title at once, records message_id 500 as the last notified
        // id, and queues the one-time "culms-sync-now".
        service.onMessageReceived(RemoteMessage.Builder("server").setData(mapOf("type" to "lms_update", "title" to "New marks", "message_id" to "500")).build())
        assertEquals("New marks", notifications.single().extras.getString("android.title"))
        assertEquals(500L, AppPrefs(app).lastNotifiedId)
        assertEquals(1, work.getWorkInfosForUniqueWork("culms-sync-now").get().size)

        service.onMessageReceived(RemoteMessage.Builder("server").setData(mapOf("type" to "app_update")).build())
        // WorkManager tags each request with its worker's class name, which is how the queued
        // update check is found here.
        run(work.getWorkInfosByTag(UpdateCheckWorker::class.java.name).get().single(), Notifier.UPDATE_CHANNEL_ID)
        // The lms_update notification is still posted, so the update notification is picked out by
        // its channel.
        val update = notifications.single { it.channelId == Notifier.UPDATE_CHANNEL_ID }
        assertEquals("update", shadowOf(update.contentIntent).savedIntent.getStringExtra("open_tab"))
    }

    @Test
    fun aNewTokenIsSentToTheServer() {
        Robolectric.setupService(CulmsMessagingService::class.java).onNewToken("token-1")
        val prefs = AppPrefs(app)
        // The token reaches the server asynchronously; sentPushToken is set only after the send.
        StubServerRule.waitFor { prefs.sentPushToken != null }
        assertEquals("token-1", prefs.sentPushToken)
    }
}
