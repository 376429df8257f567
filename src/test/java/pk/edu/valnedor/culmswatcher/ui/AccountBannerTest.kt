/*
 * Sets the stub account's status to login_failed, then signs in and syncs through AppDriver.
 * PASSWORD_REJECTED_TEXT must then appear on Today and on Updates, and the "Update LMS password"
 * button must open a sheet, shown by its Cancel text.
 */
package pk.edu.valnedor.culmswatcher.ui

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.data.PASSWORD_REJECTED_TEXT
import java.io.File

/** The LMS rejected the saved password: Today and Updates say so, and offer the password sheet. */
@RunWith(RobolectricTestRunner::class)
class AccountBannerTest {
    /**
     * AppDriver chains the edited stub outside the compose rule, so the server runs before
     * MainActivity starts.
     */
    @get:Rule val app = AppDriver(StubServerRule { data ->
        val accounts = File(data, "accounts.json")
        accounts.writeText(accounts.readText().replace("\"status\":\"ok\"", "\"status\":\"login_failed\""))
    })

    @Test
    fun aRejectedPasswordHeadsTodayAndUpdates() {
        app.signInAndSync()
        app.waitForText(PASSWORD_REJECTED_TEXT)
        app.tab("Updates")
        app.waitForText(PASSWORD_REJECTED_TEXT)
        app.click("Update LMS password")
        app.waitForText("Cancel")
    }
}
