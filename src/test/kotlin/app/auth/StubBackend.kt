package app.auth

import app.di3.AppComponent
import com.obrezo.app.ObreZoApplication
import java.io.File
import java.util.concurrent.TimeUnit

/** The stand-in server (stubs/server) as a child process on a free loopback port. */
class StubBackend {
    private val process: Process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path,
        "-cp", "target/classes", "stubs.server.StubServer", "0", "stubs/server/seed.json",
    ).redirectErrorStream(true).start()

    val url: String = process.inputStream.bufferedReader().let { reader ->
        generateSequence { reader.readLine() }.first { it.startsWith("STUB_SERVER_URL=") }.substringAfter('=')
    }

    /** Points the app's API base-URL setting at this server. */
    fun configure(app: ObreZoApplication) {
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit().putString(AppComponent.API_BASE_URL, url).commit()
    }

    fun stop() {
        process.outputStream.close()
        if (!process.waitFor(5, TimeUnit.SECONDS)) process.destroy()
    }
}
