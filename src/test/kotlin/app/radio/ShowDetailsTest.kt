package app.radio

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import activity.SelectedTabNavigation
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.di3.AppComponent
import app.radio2.RadioShowDetailsArgs
import com.obrezo.app.R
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

/** J17: a show's details (banner, follow state, episodes), following it and playing an episode, and the screen opened on one episode, against the stand-in server. */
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

    /** The show detail view model, injected as its screen does, after loading show [id] or [slug] (errors go to [errors]). */
    private fun load(id: Long, slug: String, errors: MutableList<ErrorType?> = mutableListOf()): RadioShowDetailsViewModel {
        val activity = start()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        return RadioShowDetailsViewModel().also { viewModel ->
            d_2.u(fragment).inject(viewModel)
            viewModel.loadError.observeForever { errors += it }
            viewModel.loadShow(id, slug, null, SelectedTabNavigation(NavController(activity)))
            idle()
        }
    }

    @Test
    fun showDetailsFollowAndPlayAnEpisode() {
        val viewModel = load(-1, "porch-session")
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
        val errors = mutableListOf<ErrorType?>()
        val viewModel = load(99, "no-such-show", errors)
        assertEquals(listOf(ErrorType.SHOW_NOT_FOUND, null), errors)
        assertEquals(null, viewModel.previousItemsState.value)
    }

    /** The screen itself, opened on one episode (the `/shows/<slug>` route hands no episode slug, so this starts at the screen). */
    @Test
    fun episodeDeepLinkOpensTheShowAndPlaysTheEpisode() {
        val activity = start()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_main_graph).apply { setStartDestination(R.id.radioShowDetailsFragment) }
        host.navController.setGraph(graph, RadioShowDetailsArgs(showSlug = "harbor-nights", episodeSlug = "harbor-nights-001").packToBundle())
        idle()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView() as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Banner, follow row, "previous episodes", then one row per episode, newest first.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals("with Kite Harbor", list.getChildAt(4).findViewById<android.widget.TextView>(R.id.caption).text)
        assertEquals("harbor-nights-001", playing()?.episode?.slug)

        // The other episode's play button plays it.
        list.getChildAt(3).findViewById<View>(R.id.controlButton).performClick()
        idle()
        assertEquals("harbor-nights-002", playing()?.episode?.slug)
    }
}
