/*
 * Marks the active network as cellular through Robolectric's shadows, turns the data saver
 * preference on and plays channel 2 twice. The first time the player must not play; after the
 * preference is turned off, it must. Each play waits until the call has ended and the track status
 * is no longer buffering, so the player's state is read after it settles.
 */
package app.extras

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.auth.StubBackend
import app.player.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** On a cellular network the data saver holds playback (ShouldLimitQualityUseCase); with it off the channel plays. */
@RunWith(RobolectricTestRunner::class)
class DataSaverTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    @Suppress("OPT_IN_USAGE")
    fun theDataSaverHoldsPlaybackOnCellular() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) })
        // commit writes synchronously, so the value is in place before playback starts.
        val saver = app.getSharedPreferences("quality_settings", 0)
        saver.edit().putBoolean("data_saver_enabled", true).commit()
        val component = signedInApp(backend)
        val player = component.trackPlayerProvider.get().player
        fun play(): Boolean {
            val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
            // A null track status keeps the wait going, because null == false is false.
            idleUntil { play.isCompleted && component.playerStateFlowsProvider.get().getTrackStatus()?.isBuffering == false }
            return player.playWhenReady
        }
        assertFalse(play())
        // The same component and player are reused, so the second play shows that the changed
        // preference takes effect without restarting the app.
        saver.edit().putBoolean("data_saver_enabled", false).commit()
        assertTrue(play())
    }
}
