/*
 * Opens MainActivity from an https deep link to a show or episode path, after signedInApp has
 * prepared the backend and returned the app component, and checks where navigation lands. For a
 * known episode it checks the details list's rows and that the linked episode is the current
 * player context. It also checks that an episode row's control button switches playback, and that
 * the follow button unfollows the show. The unfollow must show in both the screen's view model and
 * the followed-shows sync state. An unknown show slug must not leave the details screen as the
 * current destination.
 */
package app.radio

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import app.di3.AppComponent
import app.extras.signedInApp
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.ShowPlayerContextInfo

/** J17 from the start: a shared episode link opens the show on that episode and plays it; the screen's episodes play and its follow button toggles the follow; an unknown show leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class ShowDetailsTest {
    private val backend = StubBackend()
    /**
     * Set only by open(), so playing() works only after a test has called it.
     */
    private lateinit var component: AppComponent

    @After
    fun tearDown() = backend.stop()

    private fun open(path: String): MainActivity {
        component = signedInApp(backend)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(Uri.parse("https://www.streaming-service.example$path"))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Launch.settle() }
    }

    /**
     * Null when the current context is not a ShowPlayerContextInfo, so a slug check then fails
     * rather than throwing.
     */
    private fun playing() = component.playerContextHolderProvider.get().current() as? ShowPlayerContextInfo

    private fun MainActivity.list(): RecyclerView {
        val screen = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        return (screen.requireView() as RecyclerView).apply {
            // The explicit measure and layout at 1080 by 4000 px binds child views before
            // getChildAt reads them. list() repeats this on each call, so each read sees the
            // adapter's current rows.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
    }

    @Test
    fun anEpisodeLinkOpensTheShowOnItsEpisodeAndTheScreenPlaysAndFollows() {
        val activity = open("/shows/harbor-nights/episodes/harbor-nights-001")
        assertEquals(R.id.radioShowDetailsFragment, activity.navController.currentDestination?.id)
        // Banner, follow row, "previous episodes", then one row per episode, newest first.
        assertEquals(5, activity.list().adapter!!.itemCount)
        // With three header rows, children 3 and 4 are the two episodes. Child 4 is the linked
        // 001, and clicking child 3 switches playback to 002, the newer one.
        assertEquals("with Kite Harbor", activity.list().getChildAt(4).findViewById<android.widget.TextView>(R.id.caption).text)
        assertEquals("harbor-nights-001", playing()?.episode?.slug)

        activity.list().getChildAt(3).findViewById<View>(R.id.controlButton).performClick()
        Launch.settle(3)
        assertEquals("harbor-nights-002", playing()?.episode?.slug)

        // The listener follows this show: the button unfollows it.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as RadioShowDetailsFragment
        assertEquals(true, screen.viewModel.alertState.value?.isFollowing)
        activity.list().findViewById<View>(R.id.followButton).performClick()
        // The screen's state and the followed shows' state each change on their own.
        launcher.await("the unfollow", 60) { Unit.takeIf { screen.viewModel.alertState.value?.isFollowing == false && component.followedShowsSyncProvider.get().followedShowsState.value?.any { it.slug == "harbor-nights" } == false } }
    }

    @Test
    fun anUnknownShowLeavesTheScreen() {
        val activity = open("/shows/no-such-show")
        Launch.settle(3)
        // Only checks that the details screen is not current, with no particular destination
        // required.
        assertNotEquals(R.id.radioShowDetailsFragment, activity.navController.currentDestination?.id)
    }
}
