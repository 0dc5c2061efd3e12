/*
 * Starts the app on the backend, adds crash reporting's Firebase components and drives the
 * streaming repository's check-in with audio tokens from sessions the API creates. The first test
 * shows that two sessions of one account conflict, that another account does not, that the first
 * session stays allowed and that an unknown token fails. The second test loads the mobile setting
 * group, then reads the check-in settings through the app's settings repository.
 */
package app.playback

import app.extras.withCrashReporting
import app.di3.AppComponent
import app.model.state.Success
import app.quality.MobileSettingsRepository
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import player.ParallelStreamingDetected
import player.StreamingAllowed
import player.StreamingCheckFailed

/** One stream per account; a second device's check-in is answered 429 with the network's name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ParallelStreamingCheckTest {
    private lateinit var server: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        server = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        component = app.appComponent
        // Failed check-ins are reported to crash analytics.
        withCrashReporting()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun secondDeviceOfTheSameMemberIsDetected() = runBlocking {
        val api = component.apiProvider.get()
        val repository = component.streamingRepositoryProvider.get()
        // Each createSession call gives its own audio token, so phone and tablet act as two
        // devices of one member; !! fails if a response has none.
        val phone = (api.createSession("listener@example.test", "listen123") as Success).value.audioToken!!
        val tablet = (api.createSession("listener@example.test", "listen123") as Success).value.audioToken!!
        val other = (api.createSession("second@example.test", "second123") as Success).value.audioToken!!
        // Order matters: the phone checks in first and holds the stream, so the tablet's later
        // check-in is the one reported as parallel.
        assertEquals(StreamingAllowed, repository.checkIn(phone))
        assertEquals(StreamingAllowed, repository.checkIn(other))
        assertEquals(ParallelStreamingDetected("ObreZo"), repository.checkIn(tablet))
        // The device that checked in first is still allowed after the conflict was reported.
        assertEquals(StreamingAllowed, repository.checkIn(phone))
        // An unknown token gives StreamingCheckFailed, not StreamingAllowed and not a detection.
        assertEquals(StreamingCheckFailed, repository.checkIn("no-such-token"))
    }

    @Test
    fun checkInSettingsComeFromTheMobileSettingGroup() = runBlocking {
        val group = MobileSettingsRepository(component.apiProvider.get())
        // The repository's fallbacks equal the seed's values, so the group itself must load.
        assertEquals("mobile", (group.fetchSettingGroup() as Success).value.key)
        val settings = component.networkSettingsGroupRepositoryProvider.get()
        assertEquals(true, settings.isParallelStreamingCheckEnabled())
        // 60 is the seed's interval, the same value the dialog test rewrites to 1.
        assertEquals(60, settings.getCheckInIntervalSeconds())
        assertEquals(3, settings.getCheckInMaxTries())
    }
}
