package pk.edu.valnedor.culmswatcher.ui

import android.Manifest
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pk.edu.valnedor.culmswatcher.MainActivity
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.data.Repository
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.PASSWORD
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.REG_NO

/**
 * Starts [stub] and MainActivity for a test, and does what a user does there: sign in, let the
 * sync run, tap and wait.
 */
class AppDriver(val stub: StubServerRule = StubServerRule()) : TestRule {
    val compose = createAndroidComposeRule<MainActivity>()

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(stub).around(compose).apply(object : Statement() {
            override fun evaluate() {
                // Robolectric runs no androidx.startup provider; the scheduler's WorkManager comes from here.
                WorkManagerTestInitHelper.initializeTestWorkManager(compose.activity)
                // Notifying is allowed, so the app's ask after sign-in starts nothing; SettingsTest denies it.
                shadowOf(compose.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
                base.evaluate()
                // A sync that the app started holds the repository's lock, and it resumes on this
                // test's main looper: it ends here, or the next test's syncs would wait on it.
                compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); !Repository.lock.isLocked }
            }
        }, description)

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
        // A tap by its semantics action, which also reaches a bottom sheet's window under Robolectric;
        // the action runs even on a disabled node, where a user's tap does nothing, so that is refused.
        compose.onNode(node).assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
    }

    fun tab(name: String) = compose.onNode(hasText(name) and isSelectable()).performClick()

    /** The next activity the app starts, once the main looper has run. */
    fun nextStarted(): Intent {
        val shadow = shadowOf(compose.activity.application)
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); shadow.peekNextStartedActivity() != null }
        return shadow.nextStartedActivity
    }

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
