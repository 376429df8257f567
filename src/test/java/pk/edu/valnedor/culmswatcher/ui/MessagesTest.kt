package pk.edu.valnedor.culmswatcher.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.MainActivity
import pk.edu.valnedor.culmswatcher.StubServerRule

/** The Updates tab's messages, and an SMS's full text under Notices. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private val app = AppDriver(stub, compose)

    @Before
    fun setUp() = app.initWorkManager()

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
        compose.onNode(hasText("Dear student", substring = true) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("Please meet your advisor.")
    }
}
