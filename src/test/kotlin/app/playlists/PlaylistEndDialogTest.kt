package app.playlists

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.auth.StubBackend
import app.model.state.Success
import app.playlists3.PlaylistPlaybackStatus
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.databinding.PlaylistEndDialogBinding
import com.obrezo.app.ui.playlistDetail.PlaylistEndDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.PlaylistTuneInRequest

/** J12: the end dialog of a finished playlist clears the ended status and plays the playlist again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistEndDialogTest {
    private val server = StubBackend()

    @After
    fun tearDown() = server.stop()

    @Test
    fun playlistEndDialogRestartsThePlaylist() {
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        val component = app.appComponent
        val jazz = runBlocking { (component.getPlaylistUseCase().getPlaylistDetailBySlug("porch-jazz") as Success).value }
        component.playlistPlaybackStatusHolderProvider.get().status = PlaylistPlaybackStatus.ENDED
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val dialog = PlaylistEndDialog().apply { arguments = bundleOf("playlistId" to jazz.id) }
        host.childFragmentManager.beginTransaction().add(host.id, dialog).commitNow()
        assertEquals(null, component.playlistPlaybackStatusHolderProvider.get().status)

        val end = System.currentTimeMillis() + 10_000
        while (dialog.viewModel.playlist == null) {
            check(System.currentTimeMillis() < end) { "playlist not loaded" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        PlaylistEndDialogBinding.bind(dialog.requireView()).restartPlaylistButtonContainer.performClick()
        assertEquals(PlaylistTuneInRequest("porch-jazz"), component.playerConfigProvider.get().pendingRequest)
    }
}
