package app.playlists

import java.io.File

/** The stand-in backend (stubs/server) as a child process on a free loopback port; stops when its stdin closes. */
class StandInServer {
    private val process: Process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "-cp", "target/classes",
        "stubs.server.StubServer", "0", "stubs/server/seed.json",
    ).redirectErrorStream(true).start()
    val baseUrl: String = process.inputStream.bufferedReader().lineSequence()
        .first { it.startsWith("STUB_SERVER_URL=") }.removePrefix("STUB_SERVER_URL=")

    fun stop() {
        process.outputStream.close()
        process.waitFor()
    }
}
