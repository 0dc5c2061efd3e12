/*
 * The first test signs in through AuthUseCase, opens the Shows drawer entry in MainActivity and
 * switches the shows tab to Scheduled. It reads RenleRexViewModel instances scoped to a navigation
 * graph and to the full-screen fragment, keyed by event slug. The second test stops the backend
 * right after startApp and builds a RenleRexViewModel by hand with its use cases set. It then
 * waits for refresh to report UNABLE_TO_LOAD.
 */
package renlerex

import androidx.lifecycle.ViewModelProvider
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.radio.RadioShowEventState
import app.renlerex.FullScreenRenleRexFragmentArgs
import app.shows.ShowsTabViewModel
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.showBrowsing.scheduled.RenleRexFilterParcelable
import kotlinx.coroutines.runBlocking
import launcher.Launch
import launcher.openDrawerEntry
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J16: the Shows entry's Scheduled tab lists the day's upcoming events (live, followed); the followed filter keeps the followed shows' ones. */
@RunWith(RobolectricTestRunner::class)
class ScheduledShowsTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * Casts the schedule to EventsAvailable and each item to RadioShowEventState; associateBy
     * keeps the last item when two share a slug.
     */
    private fun slugs(viewModel: RenleRexViewModel) =
        (viewModel.scheduleItemsLive.value as EventsAvailable).items.map { it as RadioShowEventState }.associateBy { it.upcomingEvent.slug }

    @Test
    fun theScheduledTabListsTheDaysEventsAndTheFollowedFilterKeepsTheFollowedShows() {
        val component = backend.startApp()
        runBlocking { AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        openDrawerEntry(activity, Destination.SHOWS)
        Launch.settle()
        val nav = activity.navController
        // Scoped to the mix_shows_navigation entry, the provider returns the view model that
        // graph's screens share, so openScheduled acts on the visible tabs.
        ViewModelProvider(nav.getViewModelStoreOwner(R.id.mix_shows_navigation))[ShowsTabViewModel::class.java].openScheduled()
        Launch.settle()
        assertEquals(R.id.renleRexNavigatorFragment, nav.currentDestination?.id)
        val all = ViewModelProvider(nav.getViewModelStoreOwner(R.id.scheduled_shows_navigation))[RenleRexViewModel::class.java]
        assertEquals(2, all.shows.value!!.size)
        val today = slugs(all)
        assertEquals(setOf("harbor-nights-live", "lantern-radio-live"), today.keys)
        assertEquals(true, today.getValue("lantern-radio-live").isLive)
        assertEquals(true, today.getValue("harbor-nights-live").isFollowing)

        nav.navigate(R.id.fullScreenRenleRexFragment, FullScreenRenleRexFragmentArgs(RenleRexFilterParcelable.Followed, "Followed").toBundle())
        Launch.settle()
        // The activity's primary navigation fragment is its nav host; that host's primary child is
        // the screen now shown, the full-screen fragment.
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        val followed = ViewModelProvider(screen)[RenleRexViewModel::class.java]
        // The Followed parcelable passed in the arguments must arrive as the FollowedShows filter.
        assertEquals(FollowedShows, followed.renleRexFilter)
        assertEquals(setOf("harbor-nights-live"), slugs(followed).keys)
    }

    /** The events cannot be fetched: the screen reports UNABLE_TO_LOAD and loads again on the next refresh. */
    @Test
    fun anUnreachableServerGivesTheLoadErrorAndKeepsTheDayUnloaded() {
        val c = backend.startApp()
        // Stopping here leaves the component built but the server unreachable for every request
        // that follows.
        backend.stop()
        val events = c.upcomingEventsRepositoryProvider.get()
        val followed = c.followedShowsSyncProvider.get()
        // The use cases are set by hand before refresh() is called, since no injection runs on
        // this instance.
        val viewModel = RenleRexViewModel(androidx.lifecycle.SavedStateHandle()).apply {
            getUpcomingEventDatesUseCase = GetUpcomingEventDatesUseCase(events)
            onPlayerStatusUpdateUseCase = app.status.OnPlayerStatusUpdateUseCase(c.playerStateFlowsProvider.get())
            onFollowedShowsUpdateUseCase = app.shows.ObserveFollowedShowsUpdateUseCase(followed)
        }
        viewModel.refresh()
        launcher.await("the load error", 30) { viewModel.loadErrorLive.value?.takeIf { it == loading.LoadState.UNABLE_TO_LOAD } }
        assertEquals(loading.LoadState.UNABLE_TO_LOAD, viewModel.loadErrorLive.value)
        // After the failure no date is recorded, so lastSelectedDate stays null.
        assertEquals(null, viewModel.lastSelectedDate)
    }
}
