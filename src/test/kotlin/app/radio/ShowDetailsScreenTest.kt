package app.radio

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.di3.AppComponent
import app.radio2.RadioShowDetailsArgs
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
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

/** J17 screen: the show detail screen opened as the `/shows/<slug>/<episode>` deep link does. Move to src/test/kotlin/app/radio/ once RadioShowDetailsFragment compiles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ShowDetailsScreenTest {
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

    /** The screen itself, opened as the `/shows/<slug>/<episode>` deep link does (J17). */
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

    /** A show tapped in the shows of a style opens its details (J14 to J17). */
    @Test
    fun aShowOfAStyleOpensItsDetails() {
        val activity = start()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_main_graph).apply { (findNode(R.id.mix_shows_navigation) as androidx.navigation.NavGraph).setStartDestination(R.id.fullScreenFilteredShowsFragment); setStartDestination(R.id.mix_shows_navigation) }
        host.navController.setGraph(graph, android.os.Bundle().apply { putString("styleName", "Jazz") })
        idle()
        val shows = androidx.lifecycle.ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[app.shows.StyleShowsViewModel::class.java]
        shows.toShowDetails(((shows.stateLive.value as app.shows.ShowsPage).items[0] as app.shows.ShowItem).show)
        idle()
        assertEquals(R.id.radioShowDetailsFragment, host.navController.currentDestination?.id)
        assertEquals("presented by Lena Voss", (host.childFragmentManager.primaryNavigationFragment as com.obrezo.app.ui.showDetails.RadioShowDetailsFragment).viewModel.detailsState.value?.artist)
    }
}
