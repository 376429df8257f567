/*
 * Drives the Settings tab: the LMS password sheet with its length check and a sign-in with the new
 * password, the feedback form with its empty and sent states, and the notification, battery and
 * website actions, each checked by the intent the activity starts. Notification permission is
 * denied first through Robolectric's shadow application and granted later, so a test notification
 * can be posted.
 */
package pk.edu.valnedor.culmswatcher.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Settings tab's own actions, and the feedback screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val app = AppDriver()
    private val compose get() = app.compose

    @Test
    fun thePasswordSheetChecksSavesAndShowsTheServersRefusal() {
        app.signInAndSync()
        app.tab("Settings")
        app.click("Update LMS password")
        // Save stays off while the field is empty.
        compose.onNode(hasText("Save") and hasClickAction()).assertIsNotEnabled()
        // 201 characters is one past the 200 that a password may have, which gives the too-long
        // message.
        compose.onNode(hasSetTextAction()).performTextReplacement("x".repeat(201))
        app.click("Save")
        app.waitForText("That password is too long.")
        compose.onNode(hasSetTextAction()).performTextReplacement("new-pass-7")
        app.click("Save")
        // The sheet closes once the server has the new password, and signing in takes it.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Cancel")).fetchSemanticsNodes().isEmpty() }
        app.click("Log out")
        app.waitForText("Registration number")
        // The server now holds new-pass-7, so the old password would no longer sign in.
        app.signIn("new-pass-7")
        app.waitForText("Settings")
    }

    @Test
    fun feedbackChecksItsMessageThenSendsAndClears() {
        app.signInAndSync()
        app.tab("Settings")
        app.click("Send feedback")
        app.click("Send")
        app.waitForText("Write your message first.")
        compose.onNode(hasSetTextAction() and hasText("Message")).performTextReplacement("Saturday classes show twice.")
        app.click("Send")
        app.waitForText("Thanks, your feedback was sent.")
        compose.onNode(hasSetTextAction() and hasText("Message")).assert(hasText(""))
    }

    @Test
    fun notificationsAskForThePermissionAndSendATestOne() {
        // Denied from the start, so the app's own permission request after sign-in is the first
        // activity started.
        shadowOf(compose.activity.application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.signInAndSync()
        // Signed in, the app asks once; the switch asks again.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.nextStarted().action)
        // The first request is kept so that the switch's later request can be told apart by
        // identity.
        val asked = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions.single())
        app.tab("Settings")
        app.click("On")
        assertNotSame(asked, shadowOf(compose.activity).lastRequestedPermission)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.single())
        // Still denied: the system's page is offered.
        app.click("Open notification settings")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, app.nextStarted().action)
        // Granted only after the settings page, so the test notification can be posted.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.click("Send a test notification")
        val notifications = compose.activity.getSystemService(NotificationManager::class.java)
        // Each poll idles the main looper so work posted there runs and the notification reaches
        // the shadow NotificationManager.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); shadowOf(notifications).allNotifications.isNotEmpty() }

        app.click("Allow background activity")
        assertTrue(app.nextStarted().action!!.contains("IGNORE_BATTERY_OPTIMIZATION"))
        app.click("Website")
        val site = app.nextStarted()
        assertEquals(Intent.ACTION_VIEW, site.action)
        // The website is the stub server's base URL with a trailing slash.
        assertEquals(app.stub.url + "/", site.dataString)
    }
}
