package pk.edu.valnedor.culmswatcher

import org.junit.rules.ExternalResource
import java.io.File

/**
 * Runs stubs/StubServer.java, as the README starts it, on a free loopback port for one test
 * class; [url] is the server address the app is pointed at. [editData] may change a copy of
 * stubs/data first.
 */
class StubServerRule(private val editData: ((File) -> Unit)? = null) : ExternalResource() {
    lateinit var url: String
    private lateinit var process: Process

    override fun before() {
        val root = generateSequence(File("").absoluteFile) { it.parentFile }
            .first { File(it, "stubs/StubServer.java").isFile }
        val java = File(System.getProperty("java.home"), "bin/java").path
        var data = File(root, "stubs/data")
        if (editData != null) {
            data = File.createTempFile("stub-data", "").apply { delete() }
            File(root, "stubs/data").copyRecursively(data)
            editData.invoke(data)
        }
        process = ProcessBuilder(java, "stubs/StubServer.java", "--port", "0", "--data", data.path)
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
        /** Waits (10 s at most) until [done], for work that finishes on another thread. */
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        }

        const val REG_NO = "FA22-BSE-042"
        const val PASSWORD = "stub-pass-42"
    }
}
