package app.radio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import activity.SelectedTabNavigation
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.di3.AppComponent
import com.bumptech.glide.d_2
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import player.ShowPlayerContextInfo

/** J17: a show's details (banner, follow state, episodes), following it and playing an episode, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ShowDetailsTest {
    private val server = StubBackend()
    private lateinit var component: AppComponent

    @After
    fun tearDown() = server.stop()

    private fun idle() = repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }

    private fun start(): FragmentActivity {
        component = server.startApp()
        runBlocking { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") }
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun playing() = component.playerContextHolderProvider.get().current() as? ShowPlayerContextInfo

    @Test
    fun showDetailsFollowAndPlayAnEpisode() {
        val activity = start()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val viewModel = RadioShowDetailsViewModel()
        d_2.u(fragment).inject(viewModel)
        viewModel.loadShow(-1, "porch-session", null, SelectedTabNavigation(NavController(activity)))
        idle()
        assertEquals("presented by Lena Voss", viewModel.detailsState.value?.artist)
        assertEquals(false, viewModel.alertState.value?.isFollowing)
        val rows = viewModel.previousItemsState.value!!
        assertEquals(listOf("porch-session-001"), rows.items.map { it.episode.slug })
        assertEquals(listOf(true, EpisodePlayState.Paused), listOf(rows.allItemsLoaded, rows.items[0].contentState))

        viewModel.viewModelScope.launch { viewModel.toggleChannel(true) }
        idle()
        assertEquals(true, viewModel.alertState.value?.isFollowing)
        assertEquals(true, component.followedShowsSyncProvider.get().followedShowsState.value?.any { it.slug == "porch-session" })

        viewModel.viewModelScope.launch { viewModel.togglePlayback(rows.items[0].episode) }
        idle()
        assertEquals("porch-session-001", playing()?.episode?.slug)
    }

    @Test
    fun anUnknownShowReportsNotFoundAndLeavesTheScreen() {
        val activity = start()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val viewModel = RadioShowDetailsViewModel()
        d_2.u(fragment).inject(viewModel)
        val errors = mutableListOf<ErrorType?>()
        viewModel.loadError.observeForever { errors += it }
        viewModel.loadShow(99, "no-such-show", null, SelectedTabNavigation(NavController(activity)))
        idle()
        assertEquals(listOf(ErrorType.SHOW_NOT_FOUND, null), errors)
        assertEquals(null, viewModel.previousItemsState.value)
    }
}
