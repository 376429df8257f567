/*
 * Rewrites student.json in the stub's data folder so every list in the student's profile is empty,
 * signs in, then visits each tab and each route and waits for its empty-state text.
 */
package pk.edu.valnedor.culmswatcher.ui

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.StubServerRule
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** A student whose LMS has nothing in it: each screen shows its empty state. */
@RunWith(RobolectricTestRunner::class)
class EmptySnapshotTest {
    @get:Rule val app = AppDriver(StubServerRule { data ->
        val student = JSONObject(File(data, "student.json").readText())
        for (list in listOf("courses", "assignments", "events", "datesheet", "exams", "fee", "sms", "notifications")) student.put(list, JSONArray())
        // put returns the same object, so the chain replaces the timetable with an empty object
        // and then sets count to 0 in the existing messages object; getJSONObject throws if
        // student.json has none.
        student.put("timetable", JSONObject()).getJSONObject("messages").put("count", 0)
        File(data, "student.json").writeText(student.toString())
    })
    private val compose get() = app.compose

    @Test
    fun eachScreenShowsItsEmptyState() {
        app.signInAndSync()
        // Today appears twice because it shows two empty texts, one for deadlines and one for
        // absences.
        for ((tab, empty) in listOf(
            "Today" to "Nothing due in the next 7 days.",
            "Today" to "Every course has 2 or more absences left.",
            "Assignments" to "Nothing to submit",
            "Attendance" to "Your courses appear here after the first LMS check.",
            "Updates" to "Reading your LMS for the first time",
        )) {
            app.tab(tab)
            app.waitForText(empty)
        }
        for ((route, empty) in listOf(
            "Courses" to "No courses yet",
            "Marks" to "No marks posted yet",
            "Notices" to "No SMS yet",
            "Week" to "No timetable yet",
        )) {
            app.click(route)
            app.waitForText(empty)
            if (route == "Notices") {
                app.click("LMS notifications")
                app.waitForText("No LMS notifications")
            }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            // The first loop ends on Updates, so each back press returns there and its "Absence
            // limits" entry shows again before the next route is opened.
            app.waitForText("Absence limits")
        }
    }
}
