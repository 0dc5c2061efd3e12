/*
 * Runs the ads setup coroutine against a local HttpServer, which answers the member's data
 * preferences request with whatever JSON stored holds. The listener records every request for the
 * data preferences dialog in dialogs. setUp writes the server's URL as the app's API base URL and
 * then builds the manager from the app's API provider. Each test sets stored, runs setUpAds one or
 * more times and checks which dialog requests the listener received.
 */
package consent.data

import android.app.Activity
import app.ads.consent.InitializeAdsSetupCoroutine
import app.analytics.CrashlyticsTracker
import app.billing2.Pending
import app.billing2.ReadyState
import app.bootstrap.AuthContext
import app.bootstrap.GuestContext
import app.consent.AppPreferences
import app.consent.ConsentUpdater
import app.di3.AppComponent
import app.member.Member
import app.member.MemberSession
import app.preferences.remote.RemotePreferencesDataSource
import app.skip.cache.SkipInfoCache
import com.obrezo.app.ObreZoApplication
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import startup.InitializeAdsSetupDeps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

/**
 * The ads consent setup at start (InitializeAdsSetupCoroutine, DataPreferencesManager): the consent request
 * ends "not required" here, and the app's own data-preferences dialog is asked for only when the
 * member has never given their preferences.
 */
@RunWith(RobolectricTestRunner::class)
class AdsConsentSetupTest {

    private lateinit var server: HttpServer
    /**
     * The body served for the preferences; the empty object is the case of preferences never
     * given.
     */
    private var stored = "{}"
    private lateinit var manager: DataPreferencesManager
    private lateinit var updater: ConsentUpdater
    /**
     * Each dialog request appends its context, so a repeated request shows up as a second entry.
     */
    private val dialogs = mutableListOf<AuthContext>()
    private val listener = object : SessionListener {
        override fun showDataPreferencesDialog(context: AuthContext) { dialogs += context }
    }
    /**
     * Member id 42 matches the path the server answers.
     */
    private val member = Member(null, null, null, null, 42, null, null, null, null, null, null, null, null, false, false)
    private val context = GuestContext(MemberSession(1, member, "key", null, null), Pending(ReadyState(7)))

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/members/42/data_preferences") { ex ->
            val bytes = stored.toByteArray()
            // The length is given in bytes, not characters, so the header matches the body that is
            // written.
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        app.getSharedPreferences(AppComponent.SETTINGS, 0).edit()
            .putString(AppComponent.API_BASE_URL, "http://127.0.0.1:${server.address.port}/api/").commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager = DataPreferencesManager(
            SkipInfoCache(RemotePreferencesDataSource(app.appComponent.apiProvider.get(), Dispatchers.IO)),
            AppPreferences(app)
        )
        updater = ConsentUpdater(activity, CrashlyticsTracker())
    }

    /**
     * Each call builds a new setup coroutine, so a second call runs the whole setup again with the
     * same manager, updater and listener.
     */
    private suspend fun setUpAds() = InitializeAdsSetupCoroutine(
        InitializeAdsSetupDeps(manager, CrashlyticsTracker(), kotlinx.coroutines.GlobalScope, Dispatchers.IO),
        updater, context, listener
    ).invoke()

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun aMemberWithoutPreferencesIsAskedForThem() = runBlocking {
        setUpAds()
        // Exactly one request, and it is for this guest context.
        assertEquals(listOf<AuthContext>(context), dialogs)
    }

    @Test
    fun aMemberWhoGaveThemIsNotAskedAgainNorTwice() = runBlocking {
        // Stored preferences with a consent time, meaning they were given.
        stored = """{"consented_at":"2026-11-02T08:00:00Z","newsletters":false}"""
        setUpAds()
        // Running the setup twice shows that neither run asks.
        setUpAds()
        assertTrue(dialogs.isEmpty())
    }
}
