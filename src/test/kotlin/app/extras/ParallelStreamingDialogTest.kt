/*
 * Starts the app against a seed with a one-second check-in interval, signs in and opens the main
 * activity. It then creates a second session for the same account that checks in every 300 ms
 * while the app plays channel 2. The app's own check-ins then meet the other stream: navigation
 * moves to the parallel-streaming dialog and the player stops. After the other device stops, the
 * dialog must still be shown, and closing it through its view model returns navigation to the
 * channels navigator.
 */
package app.extras

import app.auth.StubBackend
import app.model.state.Success
import app.player.idleUntil
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.playback.ParallelStreamingDetectedDialogFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Another device streams on the account; the app's check-in gets a 429, the player stops and the notice names the network. */
@RunWith(RobolectricTestRunner::class)
class ParallelStreamingDialogTest {
    // The seed with a one-second check-in interval.
    private val seed = File.createTempFile("seed", ".json").apply {
        // The replace matches only this exact JSON text, with one space after each colon; if the
        // seed is written differently, nothing changes and the app keeps the seed's interval of
        // 60.
        writeText(File("stubs/server/seed.json").readText().replace("\"key\": \"parallel_streaming_check_in_interval\", \"value\": \"60\"", "\"key\": \"parallel_streaming_check_in_interval\", \"value\": \"1\""))
    }
    /**
     * The backend is given the temporary seed's path, so only this test sees the shortened
     * interval.
     */
    private val backend = StubBackend(seed.path)

    @After
    fun tearDown() = backend.stop()

    @Test
    @Suppress("OPT_IN_USAGE")
    fun anotherDeviceStopsPlaybackAndTheNoticeNamesItsNetwork() {
        val component = signedInApp(backend)
        val api = component.apiProvider.get()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        val tablet = runBlocking { (api.createSession("listener@example.test", "listen123") as Success).value.audioToken!! }
        // The loop runs until it is cancelled; its 300 ms delay makes it check in more often than
        // the app's one-second interval.
        val otherDevice = GlobalScope.launch(Dispatchers.IO) { while (true) { component.streamingRepositoryProvider.get().checkIn(tablet); delay(300) } }
        GlobalScope.launch(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(2) }
        val player = component.trackPlayerProvider.get().player
        idleUntil { activity.navController.currentDestination?.id == R.id.parallelStreamingDetectedDialogFragment }
        // The other device is stopped before more time passes, so the checks below show that the
        // dialog stays up on its own, not only while the conflict lasts.
        otherDevice.cancel()
        Launch.settle(3)
        assertEquals(R.id.parallelStreamingDetectedDialogFragment, activity.navController.currentDestination?.id)
        assertFalse(player.playWhenReady)
        // single() fails if the child fragment manager holds no such dialog or more than one.
        val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<ParallelStreamingDetectedDialogFragment>().single()
        assertEquals("ObreZo", dialog.sharedViewModel.networkName)
        // Closing goes through the view model rather than through a view, and the destination is
        // checked only after the app settles.
        dialog.viewModel.onClose()
        Launch.settle(3)
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
    }
}
