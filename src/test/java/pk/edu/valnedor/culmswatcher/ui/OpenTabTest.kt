/*
 * Signs in through Repository without any screen, launches MainActivity with an open_tab extra of
 * "update", and checks that the selectable Settings tab is the selected one.
 */
package pk.edu.valnedor.culmswatcher.ui

import android.content.Intent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.MainActivity
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.data.Repository

/** A notification's tap opens the app on the tab that its `open_tab` extra names. */
@RunWith(RobolectricTestRunner::class)
class OpenTabTest {
    @get:Rule val stub = StubServerRule()
    /**
     * The empty rule starts no activity, so the test can launch its own with the extra.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun launchOpensTheNamedTab() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // runBlocking waits for the login to finish, so the activity opens already signed in.
        runBlocking { Repository.login(stub.url, StubServerRule.REG_NO, StubServerRule.PASSWORD, "Robolectric") }
        val intent = Intent(app, MainActivity::class.java).putExtra("open_tab", "update")
        // use closes the scenario once the check is done.
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.onNode(hasText("Settings") and isSelectable()).assertIsSelected()
        }
    }
}
