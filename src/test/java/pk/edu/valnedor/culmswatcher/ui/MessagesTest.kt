package pk.edu.valnedor.culmswatcher.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Updates tab's messages, and an SMS's full text under Notices. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    @get:Rule val app = AppDriver()
    private val compose get() = app.compose

    @Test
    fun messagesListNewestFirst() {
        app.signInAndSync()
        app.tab("Updates")
        app.waitForText("Open feedback-120.pdf")
        // The newest of the stub's 120 messages comes first.
        compose.onAllNodesWithText("Open ", substring = true).onFirst().assert(hasText("Open feedback-120.pdf"))
        // The first sync takes the newest 100 (21 to 120), and the list holds all of them.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Reminder 21:", substring = true))
    }

    @Test
    fun anSmsOpensToItsFullText() {
        app.signInAndSync()
        app.tab("Updates")
        app.click("Notices")
        compose.onNode(hasText("Dear student", substring = true) and hasClickAction()).assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("Please meet your advisor.")
    }
}
