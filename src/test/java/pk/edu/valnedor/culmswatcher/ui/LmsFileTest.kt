package pk.edu.valnedor.culmswatcher.ui

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pk.edu.valnedor.culmswatcher.MainActivity
import pk.edu.valnedor.culmswatcher.StubServerRule

/**
 * An assignment's LMS file and a message's attachment download and open in another app. In a class of its own: FileProvider
 * keeps the first test's data directory as its root.
 */
@RunWith(RobolectricTestRunner::class)
class LmsFileTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private val app = AppDriver(stub, compose)

    @Before
    fun setUp() = app.initWorkManager()

    /** Waits for the ACTION_VIEW that hands [name] to another app through the FileProvider. */
    private fun assertOpened(name: String) {
        val shadow = shadowOf(compose.activity.application)
        // The download ends on the main looper, which is run here as the wait goes on.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); shadow.peekNextStartedActivity() != null }
        val view = shadow.nextStartedActivity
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
