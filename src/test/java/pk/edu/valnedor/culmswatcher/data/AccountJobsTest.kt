/*
 * Each test gets its own stub server, signs in through Repository and checks how the account jobs
 * end: a wrong password, a password change, logout and deletion. The helper login wraps
 * Repository.login in runBlocking with the stub's address and fixed registration number, and its
 * result carries the session token. The helper refusal asserts that a block throws ApiException
 * and hands that exception back, so its kind and message can be checked. setUp installs the test
 * WorkManager before the test makes any Repository call.
 */
package pk.edu.valnedor.culmswatcher.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pk.edu.valnedor.culmswatcher.StubServerRule
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.PASSWORD
import pk.edu.valnedor.culmswatcher.StubServerRule.Companion.REG_NO

/** The jobs that change the account, each against a fresh stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A per-test rule starts a new stub process for each test, because these tests change or
     * remove the account.
     */
    @get:Rule val stub = StubServerRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    /**
     * Nested runBlocking is allowed, so this works both from plain tests and inside runBlocking
     * test bodies.
     */
    private fun login(password: String = PASSWORD) = runBlocking { Repository.login(stub.url, REG_NO, password, "Robolectric") }

    /**
     * Fails the test when nothing, or an exception of another type, is thrown.
     */
    private fun refusal(block: () -> Unit) = assertThrows(ApiException::class.java, block)

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val e = refusal { login("wrong") }
        assertEquals(ApiException.Kind.Rejected, e.kind)
        assertEquals("Wrong registration number or password.", e.message)
        // A refused sign-in leaves no session behind.
        assertNull(Repository.session.value)
    }

    @Test
    fun newPasswordIsNeededForTheNextLogin() = runBlocking {
        login()
        Repository.updatePassword("fresh-pass-1")
        Repository.logout()
        // After updatePassword, the old password is refused.
        refusal { login() }
        login("fresh-pass-1")
        // Makes the runBlocking body return Unit; otherwise the test would return the login
        // result, and JUnit needs a void test method.
        Unit
    }

    @Test
    fun logoutRevokesTheToken() = runBlocking {
        val token = login().token
        Repository.logout()
        assertNull(Repository.session.value)
        // Logout also clears the session saved in AppPrefs, not only the in-memory one.
        assertNull(AppPrefs(context).session())
        // The old token goes straight to Api: the server now refuses it as Kind.Auth, which
        // differs from the Kind.Rejected of a bad password.
        val e = assertThrows(ApiException::class.java) { runBlocking { Api(stub.url, token).me() } }
        assertEquals(ApiException.Kind.Auth, e.kind)
    }

    @Test
    fun deletedAccountCannotSignIn() = runBlocking {
        login()
        Repository.deleteAccount()
        assertNull(Repository.session.value)
        refusal { login() }
        Unit
    }
}
