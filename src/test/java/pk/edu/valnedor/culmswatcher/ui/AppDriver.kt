package pk.edu.valnedor.culmswatcher.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.PASSWORD
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.REG_NO

/** What a user does on MainActivity against [stub]: sign in, let the sync run, tap and wait. */
class AppDriver(private val stub: StubServerRule, private val compose: AndroidComposeTestRule<*, out ComponentActivity>) {
    fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    fun signIn(password: String = PASSWORD) {
        compose.onNodeWithText("Server address").performTextReplacement(stub.url)
        compose.onNodeWithText("Registration number").performTextReplacement(REG_NO)
        compose.onNodeWithText("Password").performTextReplacement(password)
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
    }

    fun click(text: String) {
        val node = hasText(text) and hasClickAction()
        if (compose.onAllNodes(node and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) {
            compose.onNode(node).performScrollTo()
        }
        // A tap by its semantics action, which also reaches a bottom sheet's window under Robolectric.
        compose.onNode(node).performSemanticsAction(SemanticsActions.OnClick)
    }

    fun tab(name: String) = compose.onNode(hasText(name) and isSelectable()).performClick()

    /** Robolectric runs no androidx.startup provider; the scheduler's WorkManager comes from here. */
    fun initWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(compose.activity)

    fun signInAndSync() {
        signIn()
        waitForText("Settings")
        // The scheduled sync, as WorkManager starts it on a device with a network, fills Today.
        val work = WorkManager.getInstance(compose.activity).getWorkInfosForUniqueWork("culms-sync").get().single()
        WorkManagerTestInitHelper.getTestDriver(compose.activity)!!.run {
            setPeriodDelayMet(work.id)
            setAllConstraintsMet(work.id)
        }
        waitForText("Due soon")
    }
}
