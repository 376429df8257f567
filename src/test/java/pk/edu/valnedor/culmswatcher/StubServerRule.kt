package pk.edu.valnedor.culmswatcher

import org.junit.rules.ExternalResource
import java.io.File

/**
 * Runs stubs/StubServer.java, as the README starts it, on a free loopback port for one test
 * class; [url] is the server address the app is pointed at.
 */
class StubServerRule : ExternalResource() {
    lateinit var url: String
    private lateinit var process: Process

    override fun before() {
        val root = generateSequence(File("").absoluteFile) { it.parentFile }
            .first { File(it, "stubs/StubServer.java").isFile }
        val java = File(System.getProperty("java.home"), "bin/java").path
        process = ProcessBuilder(java, "stubs/StubServer.java", "--port", "0", "--data", "stubs/data")
            .directory(root).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader()
        val first = out.readLine() ?: error("the stub server did not start")
        url = "http://" + Regex("listening on (\\S+)").find(first)!!.groupValues[1]
        Thread { out.forEachLine { } }.apply { isDaemon = true }.start()
    }

    override fun after() {
        process.destroy()
    }

    companion object {
        const val REG_NO = "FA22-BSE-042"
        const val PASSWORD = "stub-pass-42"
    }
}
