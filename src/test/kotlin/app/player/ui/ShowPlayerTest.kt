/*
 * Hosts PlayerFragment alone and drives its visibility through the app's player state. Setting a
 * track on the shared track value should show the view, and setting null should hide it. The main
 * looper is idled after each change so that the fragment's update has run before visibility is
 * read.
 */
package app.player.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.cache2.Track
import com.obrezo.app.ObreZoApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import player.PlayerKind

/** Job "show the player": hidden while the player has no track, shown once it has one, hidden again when it is cleared. */
@RunWith(RobolectricTestRunner::class)
class ShowPlayerTest {
    private val backend = app.auth.StubBackend()

    @org.junit.After
    fun tearDown() = backend.stop()

    @Test
    fun playerShowsWhileThePlayerHasATrack() {
        backend.startApp()
        // A plain FragmentActivity limits the check to the fragment's own visibility handling.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PlayerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, fragment.requireView().visibility)

        val playerState = (RuntimeEnvironment.getApplication() as ObreZoApplication).appComponent.playerStateFlowsProvider.get()
        // Only a non-null track matters here: id 7, a title and an artist, the rest null, tagged
        // as Radio.
        val track = Track(7L, null, "Song", "Artist", false, null, null, null, null, null).withContext(PlayerKind.Radio, null)
        playerState.track.setValue(track)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, fragment.requireView().visibility)

        playerState.track.setValue(null)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, fragment.requireView().visibility)
    }
}
