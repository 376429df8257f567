package pk.edu.valnedor.culmswatcher.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.MainActivity
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.PASSWORD
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.REG_NO

/** The app from its launcher activity: signing in, the first sync, and every tab on its data. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val stub = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun signIn(password: String = PASSWORD) {
        compose.onNodeWithText("Server address").performTextReplacement(stub.url)
        compose.onNodeWithText("Registration number").performTextReplacement(REG_NO)
        compose.onNodeWithText("Password").performTextReplacement(password)
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
    }

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    private fun signInAndSync() {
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

    @Before
    fun setUp() {
        // Robolectric runs no androidx.startup provider; the scheduler's WorkManager comes from here.
        WorkManagerTestInitHelper.initializeTestWorkManager(compose.activity)
    }

    @Test
    fun signInSyncsAndShowsEveryTab() {
        signInAndSync()
        for ((tab, content) in listOf(
            "Assignments" to "Submit a file",
            "Attendance" to "Present 24 of 28",
            "Updates" to "Assignment feedback",
            "Settings" to "Logged in as Ayesha Siddiqui",
        )) {
            compose.onNode(hasText(tab) and isSelectable()).performClick()
            waitForText(content)
            // What the screen shows, for the README's command that starts the app.
            println("== $tab tab\n" + compose.onRoot().printToString(Int.MAX_VALUE))
        }
    }

    @Test
    fun everyRouteOpens() {
        signInAndSync()
        compose.onNode(hasText("Updates") and isSelectable()).performClick()
        for (route in listOf("Courses", "Marks", "Notices", "Week", "Absence limits", "Feedback")) {
            compose.onNode(hasText(route) and hasClickAction()).performClick()
            compose.waitForIdle()
            if (route == "Absence limits") waitForText("Reset to defaults")
            if (route == "Courses") {
                // A course opens its detail on route course/{id}.
                compose.onNode(hasText("CS-201") and hasClickAction()).performClick()
                waitForText("#3 AVL tree insertion")
                compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                waitForText("Your courses")
            }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            waitForText("Absence limits")
        }
    }

    @Test
    fun signInShowsTheFormsAndTheServersRefusals() {
        compose.onNodeWithText("Registration number").performTextReplacement(REG_NO)
        click("Sign in")
        compose.onNodeWithText("Enter your password.").assertExists()
        signIn("wrong")
        waitForText("Wrong registration number or password.")
    }

    @Test
    fun logOutAndDeleteAccountReturnToSignIn() {
        signIn()
        waitForText("Settings")
        compose.onNode(hasText("Settings") and isSelectable()).performClick()
        click("Log out")
        waitForText("Registration number")
        signIn()
        waitForText("Settings")
        compose.onNode(hasText("Settings") and isSelectable()).performClick()
        click("Delete my account")
        click("Delete")
        waitForText("Registration number")
        val refused = assertThrows(ApiException::class.java) {
            runBlocking { Repository.login(stub.url, REG_NO, PASSWORD, "Robolectric") }
        }
        assertEquals(ApiException.Kind.Rejected, refused.kind)
    }
}
