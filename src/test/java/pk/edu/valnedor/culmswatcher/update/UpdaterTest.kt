/*
 * Calls Updater and UpdateLogic directly, with no UI, against a stub server shared by the whole
 * class. The first test signs in, checks for an update, then follows the download through the
 * missing install permission to an opened installer, in that order, since each step reads the
 * state the one before left. The second hashes two fixed strings and checks what the checksum
 * comparison returns.
 */
package pk.edu.valnedor.culmswatcher.update

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.data.Repository

/** The update check and the verified APK download, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class UpdaterTest {
    companion object {
        @get:ClassRule @JvmStatic val stub = StubServerRule()
    }

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun checkFindsTheNewBuildAndInstallOpensTheVerifiedApk() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        Repository.login(stub.url, StubServerRule.REG_NO, StubServerRule.PASSWORD, "Robolectric")
        val info = Updater.check(context, CheckTrigger.Manual)!!
        assertEquals(6, info.versionCode)
        assertEquals("2.4", Updater.state.value.available?.label)

        Updater.downloadAndInstall(context)
        // Robolectric's package manager starts out not letting this app install packages, so the
        // download stops at NeedsPermission.
        assertEquals(InstallState.NeedsPermission, Updater.state.value.install)
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        Updater.resumeAfterPermission(context)
        assertEquals(InstallState.Opened, Updater.state.value.install)
        // Read from the application's shadow, the context Updater was handed.
        val intent = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Updater.APK_MIME, intent.type)
        assertEquals("pk.edu.valnedor.culmswatcher.files", intent.data!!.authority)
    }

    @Test
    fun aWrongChecksumIsRefused() {
        val sha = UpdateLogic.sha256Hex("the published build".byteInputStream())
        val other = UpdateLogic.sha256Hex("other bytes".byteInputStream())
        // An upper-case copy of the same hash passes, so the comparison ignores case.
        assertEquals(null, UpdateLogic.checksumProblem(sha, sha.uppercase()))
        assertTrue(UpdateLogic.checksumProblem(sha, other)!!.startsWith("The downloaded file doesn't match"))
        // A null first argument is an update published without a checksum, refused with its own
        // message.
        assertTrue(UpdateLogic.checksumProblem(null, sha)!!.startsWith("This update has no checksum"))
    }
}
