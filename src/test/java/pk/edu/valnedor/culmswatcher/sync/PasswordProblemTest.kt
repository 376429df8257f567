/*
 * Rewrites the stub's accounts.json so that the account's status reads login_failed. The test
 * signs in, asks for an immediate sync and releases that one-time work through the test driver. It
 * then waits for a notification and expects exactly one: the password prompt.
 */
package pk.edu.valnedor.culmswatcher.sync

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.data.Repository
import java.io.File

/** A background sync that finds the LMS password rejected says so once. */
@RunWith(RobolectricTestRunner::class)
class PasswordProblemTest {
    /**
     * editData works on a temporary copy of stubs/data. The replace matches only the exact compact
     * text "status":"ok", and it changes every occurrence.
     */
    @get:Rule val stub = StubServerRule { data ->
        val accounts = File(data, "accounts.json")
        accounts.writeText(accounts.readText().replace("\"status\":\"ok\"", "\"status\":\"login_failed\""))
    }

    @Test
    fun loginFailedShowsThePasswordNotification() = runBlocking {
        val app: Application = ApplicationProvider.getApplicationContext()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Repository.login(stub.url, StubServerRule.REG_NO, StubServerRule.PASSWORD, "Robolectric")
        // syncNow enqueues the unique one-time "culms-sync-now"; being one-time, it needs only its
        // constraints met.
        SyncScheduler.syncNow(app)
        val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("culms-sync-now").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(info.id)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        StubServerRule.waitFor { manager.allNotifications.isNotEmpty() }
        val shown = manager.allNotifications
        // single fails if the sync posted anything besides the password notification.
        assertEquals("Update your LMS password", shown.single().extras.getString("android.title"))
    }
}
