/*
 * Signs a member in against a StubBackend, then builds a TrackSkippingRepository from a local
 * source and a remote source on the app's API client. It checks the fetched ruleset, and then six
 * skips that each lower skipsRemaining by one, in both the answer and cachedFlow. A seventh skip
 * must be answered with Failure.
 */
package app.skip

import app.auth.StubBackend
import app.auth4.SessionSuccess
import app.model.state.Failure
import app.model.state.Success
import app.skipping.LocalTrackSkippingDataSource
import app.skipping.RemoteTrackSkippingDataSource
import app.skipping.TrackSkippingRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job "skip a track within the server's skip limit": the ruleset, each skip counted down, a skip past the limit refused. */
@RunWith(RobolectricTestRunner::class)
class SkipTrackTest {
    private lateinit var backend: StubBackend
    private lateinit var repository: TrackSkippingRepository

    @Before
    fun setUp() {
        backend = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        // Initializing the default FirebaseApp a second time throws, so it is set up only when
        // none is registered, using minimal test options.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        backend.configure(app)
        val component = app.appComponent
        // Sign-in must succeed here, or setUp fails before any test runs.
        val signIn = runBlocking { component.memberSessionRepositoryProvider.get().signIn("listener@example.test", "listen123") }
        assertTrue(signIn is SessionSuccess)
        // Built here rather than taken from the component, with a LocalTrackSkippingDataSource
        // created here for this test.
        repository = TrackSkippingRepository(LocalTrackSkippingDataSource(), RemoteTrackSkippingDataSource(component.apiProvider.get()))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun skipsCountDownToTheLimitAndTheNextIsRefused() = runBlocking {
        val ruleset = (repository.fetchRemoteSkippingData() as Success).value
        assertEquals(SectionRenderer.HOURS, ruleset.unit)
        assertEquals(6, ruleset.limit)
        assertEquals(6, ruleset.skipsRemaining)
        // left runs 5 down to 0, which makes six skips, and the second argument takes the values 6
        // down to 1. After the first skip, 6 remaining becomes 5; after the sixth, 0.
        for (left in 5 downTo 0) {
            val skip = repository.updateSkippingData(SkipEvent(System.currentTimeMillis() / 1000, 1L + left, null, null, 1L))
            assertTrue("skip refused: " + ((skip as? Failure)?.throwable), skip is Success)
            assertEquals(left, (skip as Success).value.skipsRemaining)
            assertEquals(left, repository.cachedFlow.value?.skipsRemaining)
        }
        // The seventh skip passes 7 and is refused, and the cached count stays at 0.
        assertTrue(repository.updateSkippingData(SkipEvent(System.currentTimeMillis() / 1000, 7L, null, null, 1L)) is Failure)
        assertEquals(0, repository.cachedFlow.value?.skipsRemaining)
    }
}
