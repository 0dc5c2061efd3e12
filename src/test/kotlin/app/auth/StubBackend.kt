package app.auth

import app.di3.AppComponent
import com.obrezo.app.ObreZoApplication
import app.bootstrap.initialize
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The stand-in server (stubs/server) as a child process on a free loopback port. */
class StubBackend(seed: String = "stubs/server/seed.json") {
    private val process: Process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path,
        "-cp", "target/classes", "stubs.server.StubServer", "0", seed,
    ).redirectErrorStream(true).start()

    val url: String = process.inputStream.bufferedReader().let { reader ->
        generateSequence { reader.readLine() }.first { it.startsWith("STUB_SERVER_URL=") }.substringAfter('=')
    }

    /** Points the app's API base-URL setting at this server. */
    fun configure(app: ObreZoApplication) {
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit().putString(AppComponent.API_BASE_URL, url).commit()
    }

    /** The host's part: the app with its API pointed at this server and Firebase set up (MainActivity's start loads the user context). */
    fun hostApp(): AppComponent {
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        configure(app)
        return app.appComponent
    }

    /** [hostApp] with its user context loaded, for a start through another part than MainActivity, or an earlier run's sign-in. */
    fun startApp(): AppComponent = hostApp().also { runBlocking { withTimeout(10_000) { it.userContextManager().initialize() } } }

    fun stop() {
        process.outputStream.close()
        if (!process.waitFor(5, TimeUnit.SECONDS)) process.destroy()
    }
}
