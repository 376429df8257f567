package pk.edu.valnedor.culmswatcher.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import pk.edu.valnedor.culmswatcher.data.ApiException
import pk.edu.valnedor.culmswatcher.data.Repository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import pk.edu.valnedor.culmswatcher.data.PK_ZONE
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.PASSWORD
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.REG_NO

/** The app from its launcher activity: signing in, the first sync, and every tab on its data. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val app = AppDriver(StubServerRule { data ->
        // A fee deadline four days ahead, for Today's "Exams and fees".
        val student = File(data, "student.json")
        student.writeText(student.readText().replace("\"events\":[", "\"events\":[{\"date\":\"{d:4}\",\"kind\":\"fee\",\"title\":\"Hostel fee due\",\"done\":false},"))
    })
    private val compose get() = app.compose

    @Test
    fun signInSyncsAndShowsEveryTab() {
        app.signInAndSync()
        for ((tab, content) in listOf(
            "Today" to "Due soon",
            "Assignments" to "Submit a file",
            "Attendance" to "Present 24 of 28",
            "Updates" to "Assignment feedback",
            "Settings" to "Logged in as Ayesha Siddiqui",
        )) {
            app.tab(tab)
            app.waitForText(content)
            // What the screen shows, for the README's command that starts the app.
            println("== $tab tab\n" + compose.onRoot().printToString(Int.MAX_VALUE))
        }
    }

    @Test
    fun everyRouteOpens() {
        app.signInAndSync()
        app.tab("Updates")
        for (route in listOf("Courses", "Marks", "Notices", "Week", "Absence limits", "Feedback")) {
            compose.onNode(hasText(route) and hasClickAction()).performClick()
            compose.waitForIdle()
            if (route == "Absence limits") app.waitForText("Reset to defaults")
            if (route == "Courses") {
                // A course opens its detail on route course/{id}.
                compose.onNode(hasText("CS-201") and hasClickAction()).performClick()
                app.waitForText("#3 AVL tree insertion")
                compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
                app.waitForText("Your courses")
            }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            app.waitForText("Absence limits")
        }
    }

    @Test
    fun todayAndTheWeekShowEachDaysClasses() {
        app.signInAndSync()
        // Today's page steps on to the coming Tuesday, whose whole day lists both its classes;
        // today itself shows now and next first.
        val days = (DayOfWeek.TUESDAY.value - LocalDate.now(PK_ZONE).dayOfWeek.value + 7) % 7
        repeat(days) { app.click("Next") }
        if (days == 0) app.click("Whole day")
        app.waitForText("Data Structures Lab")
        app.waitForText("HUM-110 · Room A-1")
        app.click("Week timetable")
        app.click("Thu")
        app.waitForText("Thursday")
        app.waitForText("Technical Writing")
    }

    @Test
    fun todayShowsTheCoursesAtRiskAndTheRecords() {
        app.signInAndSync()
        // The fee row's date column shows the day of the month.
        val feeDay = LocalDate.now(PK_ZONE).plusDays(4)
        app.waitForText("Hostel fee due")
        compose.onAllNodesWithText(feeDay.dayOfMonth.toString()).onFirst().assertExists()
        // Each record opens to its lines and closes again.
        app.click("Datesheet")
        app.waitForText("Linear Algebra Midterm")
        app.click("Datesheet")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Linear Algebra Midterm", substring = true).fetchSemanticsNodes().isEmpty() }
        app.click("Fee")
        app.waitForText("Instalment 2 due")
        // MTH-231 has 1 absence left; a tap opens Attendance.
        app.waitForText("Present 20 of 27")
        app.click("Linear Algebra")
        app.waitForText("Present 24 of 28")
    }

    @Test
    fun theAppSyncsWhenItComesToTheFront() {
        app.signIn()
        // No scheduled work runs here: resuming with no sync in the last minute starts one.
        app.waitForText("Due soon")
    }

    /**
     * Waits out an LMS check: it waits a second at a time on the main looper, and reads the account
     * every eighth second of the wall clock until the stub's label moves on.
     */
    private fun awaitCheck() = compose.waitUntil(30_000) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        compose.onAllNodes(hasText("Check LMS now") and hasClickAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun checkNowReadsTheLmsThenSyncs() {
        app.signInAndSync()
        // The sync on coming to the front also asked for a check.
        awaitCheck()
        compose.onAllNodesWithText("Done. The LMS was read at", substring = true).assertCountEquals(1)
        app.click("Check LMS now")
        app.waitForText("Reading the LMS")
        awaitCheck()
        app.waitForText("Done. The LMS was read at")
    }

    @Test
    fun pullingTodayDownSyncsThenChecks() {
        app.signInAndSync()
        awaitCheck()
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
        app.waitForText("Reading the LMS")
    }

    @Test
    fun signInShowsTheFormsAndTheServersRefusals() {
        compose.onNodeWithText("Registration number").performTextReplacement(REG_NO)
        app.click("Sign in")
        compose.onNodeWithText("Enter your password.").assertExists()
        app.signIn("wrong")
        app.waitForText("Wrong registration number or password.")
    }

    @Test
    fun logOutAndDeleteAccountReturnToSignIn() {
        app.signIn()
        app.waitForText("Settings")
        app.tab("Settings")
        app.click("Log out")
        app.waitForText("Registration number")
        app.signIn()
        app.waitForText("Settings")
        app.tab("Settings")
        app.click("Delete my account")
        app.click("Delete")
        app.waitForText("Registration number")
        val refused = assertThrows(ApiException::class.java) {
            runBlocking { Repository.login(app.stub.url, REG_NO, PASSWORD, "Robolectric") }
        }
        assertEquals(ApiException.Kind.Rejected, refused.kind)
    }
}
