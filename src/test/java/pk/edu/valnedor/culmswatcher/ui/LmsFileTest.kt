package pk.edu.valnedor.culmswatcher.ui

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An assignment's LMS file and a message's attachment download and open in another app. In a
 * class of its own: FileProvider keeps the first test's data directory as its root.
 */
@RunWith(RobolectricTestRunner::class)
class LmsFileTest {
    @get:Rule val app = AppDriver()

    /** Waits for the ACTION_VIEW that hands [name] to another app through the FileProvider. */
    private fun assertOpened(name: String) {
        val view = app.nextStarted()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("pk.edu.valnedor.culmswatcher.files", view.data!!.authority)
        assertEquals(name, view.data!!.lastPathSegment)
    }

    @Test
    fun aCourseFileAndAMessageAttachmentDownloadAndOpen() {
        app.signInAndSync()
        app.tab("Assignments")
        app.click("avl-brief.pdf")
        assertOpened("avl-brief.pdf")
        app.tab("Updates")
        app.click("Open feedback-120.pdf")
        assertOpened("feedback-120.pdf")
    }
}
