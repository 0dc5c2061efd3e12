/*
 * Reads the options provider's class name from the app's manifest meta-data, creates it by
 * reflection and checks the receiver id it hands the cast framework. It then starts the app on the
 * backend, plays channel 2 and waits until the player is playing. Finally it runs the cast pause
 * action with a newly made cast status source and expects the local player to stop.
 */
package app.extras

import android.content.pm.PackageManager
import app.auth.StubBackend
import app.cast.standin.CastStatusSource
import app.playback.PlaybackServices
import app.playback.pausePlaybackCastAction
import app.player.idleUntil
import com.google.android.gms.cast.framework.OptionsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cast framework finds the app's options (receiver id) through the manifest; with no cast device, pausing pauses the track player. */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    @Suppress("OPT_IN_USAGE")
    fun castOptionsComeFromTheManifestAndPausingWithoutADevicePausesThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        // Reflection needs a no-argument constructor on the named class; a missing meta-data entry
        // fails at the !! before any cast code runs.
        val provider = Class.forName(meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!).getDeclaredConstructor().newInstance() as OptionsProvider
        assertEquals("CC1AD845", provider.getCastOptions(app).receiverApplicationId)

        val component = backend.startApp()
        // playChannel suspends, so it runs on the IO dispatcher in GlobalScope, and idleUntil
        // waits until the call has ended and the player wants to play.
        val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        val player = component.trackPlayerProvider.get().player
        idleUntil { play.isCompleted && player.playWhenReady }
        assertTrue(player.playWhenReady)
        // The pause action gets the same track player the test watches, so its effect shows as
        // playWhenReady turning false.
        val services = PlaybackServices(component.trackPlayerProvider.get(), CastStatusSource(), component.playbackCoroutineScopeProvider.get())
        val pause = GlobalScope.async(Dispatchers.IO) { pausePlaybackCastAction(services) }
        idleUntil { pause.isCompleted && !player.playWhenReady }
        assertFalse(player.playWhenReady)
    }
}
