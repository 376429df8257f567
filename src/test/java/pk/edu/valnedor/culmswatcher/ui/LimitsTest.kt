/*
 * Runs the absence limits screen, opened from the Updates tab, against the stub server. It reads
 * the starting theory and lab values, saves two bad entries and sees an error under each, then
 * saves 6 and 3 and checks that the Attendance tab counts against them. Last, it steps one
 * course's own limit with its "+" and clears it again before saving.
 */
package pk.edu.valnedor.culmswatcher.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.data.LIMIT_ERROR

/** The absence limits: the server's values, their checks, saving, and attendance against them. */
@RunWith(RobolectricTestRunner::class)
class LimitsTest {
    @get:Rule val app = AppDriver()
    private val compose get() = app.compose

    /**
     * hasText also matches a text field's label, so one matcher finds a field by its label and can
     * then assert its value.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    private fun openLimits() {
        app.tab("Updates")
        app.click("Absence limits")
        app.waitForText("Reset to defaults")
    }

    @Test
    fun badNumbersShowTheirErrorsAndGoodOnesSaveAndCount() {
        app.signInAndSync()
        openLimits()
        field("Theory courses (2+ credit hours)").assert(hasText("8"))
        field("Labs (1 credit hour)").assert(hasText("4"))

        field("Theory courses (2+ credit hours)").performTextReplacement("61")
        field("Labs (1 credit hour)").performTextReplacement("")
        app.click("Save limits")
        app.waitForText("Fix the highlighted numbers first.")
        // Each field shows its own error.
        assertEquals(2, compose.onAllNodesWithText(LIMIT_ERROR, substring = true).fetchSemanticsNodes().size)

        field("Theory courses (2+ credit hours)").performTextReplacement("6")
        field("Labs (1 credit hour)").performTextReplacement("3")
        app.click("Save limits")
        app.waitForText("Saved. Attendance now counts against these limits.")

        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tab("Attendance")
        // The course has 4 absences; with the saved theory limit of 6 that leaves 6 − 4 = 2.
        app.waitForText("4 absence of 6 allowed · 2 left")
        app.waitForText("Portal minimum: 75%")
        openLimits()
        field("Theory courses (2+ credit hours)").assert(hasText("6"))

        // A course's empty field steps from the limit that the course counts against.
        val course = hasSetTextAction() and hasText("Data Structures")
        // The course fields lie below the first screen, so the list is scrolled to the field
        // before its "+" is tapped.
        compose.onNode(hasScrollAction()).performScrollToNode(course)
        // Its "+" follows the theory and lab fields' ones.
        compose.onAllNodes(hasText("+"))[2].assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        // From the theory limit of 6, one step of "+" gives 7.
        field("Data Structures").assert(hasText("7"))
        // Emptied, the course follows the theory limit again, and the limits save.
        field("Data Structures").performTextReplacement("")
        // The clear leaves the list scrolled down, so Save limits is brought back into view before
        // the click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Save limits"))
        app.click("Save limits")
        app.waitForText("Saved. Attendance now counts against these limits.")
    }
}
