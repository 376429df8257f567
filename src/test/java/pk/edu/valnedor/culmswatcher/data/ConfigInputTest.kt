/*
 * Checks how ConfigInput cleans up a typed server address and which message urlProblem gives for
 * each kind of bad address, with null meaning the address is accepted.
 */
package pk.edu.valnedor.culmswatcher.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The server address typed on the sign-in form. */
class ConfigInputTest {
    @Test
    fun bareNameBecomesHttpsAndLoopbackMayBePlainHttp() {
        assertEquals("https://lms.example.com", ConfigInput.normalizeUrl("  lms.example.com/// "))
        assertNull(ConfigInput.urlProblem("lms.example.com"))
        assertNull(ConfigInput.urlProblem("http://127.0.0.1:8080"))
    }

    @Test
    fun badAddressesSayWhy() {
        assertEquals("Enter the server address.", ConfigInput.urlProblem("   "))
        assertEquals("Enter the full server address, like https://name.workers.dev", ConfigInput.urlProblem("notaurl"))
        assertEquals("Use https://. Plain http:// only works for 127.0.0.1 or localhost.", ConfigInput.urlProblem("http://lms.example.com"))
    }
}
