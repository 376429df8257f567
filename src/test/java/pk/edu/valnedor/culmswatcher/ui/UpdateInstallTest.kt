package pk.edu.valnedor.culmswatcher.ui

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An update from the Settings tab: the check, the offer, the download, Android's permission to
 * install, and the installer. In a class of its own: FileProvider keeps one data directory.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateInstallTest {
    @get:Rule val app = AppDriver()
    private val compose get() = app.compose

    @Test
    fun anOfferedUpdateDownloadsAsksForThePermissionOpensTheInstallerAndGoesAwayOnLater() {
        app.signInAndSync()
        app.tab("Settings")
        app.click("Check for updates")
        app.waitForText("Update available: version 2.4")
        app.click("Update now")
        app.waitForText("Android asks you once to let CULMS Watcher install its own updates.")
        app.click("Open settings")
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, app.nextStarted().action)

        // Back from Android's settings with the permission given, the install goes on.
        shadowOf(compose.activity.packageManager).setCanRequestPackageInstalls(true)
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        val installer = app.nextStarted()
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("pk.edu.valnedor.culmswatcher.files", installer.data!!.authority)
        app.waitForText("Android's installer is open.")
        // Later puts the banner away and clears what the install left.
        app.click("Later")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Update available", substring = true).fetchSemanticsNodes().isEmpty() }
    }
}
