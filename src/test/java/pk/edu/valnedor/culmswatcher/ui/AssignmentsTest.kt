/*
 * Drives the Assignments tab on a Robolectric activity: each test signs in and syncs through the
 * AppDriver rule, opens the tab, and answers the system document picker with a file written under
 * the activity's cache. The file reaches the app as a FileProvider content URI, so setUp empties
 * FileProvider's static root cache first. One test sends a small PDF; the other picks a file just
 * over the cap and finds no Submit button.
 */
package pk.edu.valnedor.culmswatcher.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile

/** The Assignments tab: submitting a picked file. */
@RunWith(RobolectricTestRunner::class)
class AssignmentsTest {
    @get:Rule val app = AppDriver()
    private val compose get() = app.compose

    @Before
    fun setUp() {
        // FileProvider keeps its roots in a static cache, and Robolectric gives each test its own
        // data directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Taps the first "Submit a file" and answers the system's document picker with [file]. */
    private fun pick(file: File) {
        compose.onAllNodesWithText("Submit a file").onFirst().performClick()
        // Lets the click's recomposition and the picker launch finish before the started activity
        // is read.
        compose.waitForIdle()
        val activity = shadowOf(compose.activity)
        // nextStartedActivityForResult takes the launch off Robolectric's queue, and its intent is
        // what receiveResult matches to route the result back.
        val picker = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // getUriForFile throws for a file outside the provider's configured roots, so both tests
        // make their files under downloads().
        val uri: Uri = FileProvider.getUriForFile(compose.activity, "pk.edu.valnedor.culmswatcher.files", file)
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun downloads() = File(compose.activity.cacheDir, "downloads").apply { mkdirs() }

    @Test
    fun aPickedFileIsSentAndShowsAsSubmittedAfterTheSync() {
        app.signInAndSync()
        app.tab("Assignments")
        pick(File(downloads(), "avl-report.pdf").apply { writeText("AVL insertion, rotations and tests") })
        app.waitForText("avl-report.pdf")
        app.click("Submit")
        app.waitForText("Sent. You'll get a confirmation in about 2 minutes.")
        app.click("Done")
        // The upload starts a sync, after which only HUM-110's assignment is open for a file.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Submit a file").fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun aFileOverTheCapShowsItsProblemAndIsNotSent() {
        app.signInAndSync()
        app.tab("Assignments")
        // 26_214_401 is 25 × 1024 × 1024 + 1, one byte over 25 MB; setLength sizes the file
        // without writing its bytes.
        pick(File(downloads(), "huge.pdf").apply { RandomAccessFile(this, "rw").use { it.setLength(26_214_401L) } })
        app.waitForText("The limit is 25 MB. Compress it first.")
        // hasText matches the whole text by default, so the "Submit a file" buttons don't count
        // here.
        assertTrue(compose.onAllNodes(hasText("Submit") and hasClickAction()).fetchSemanticsNodes().isEmpty())
    }
}
