/*
 * Checks which tab ChannelsNavigatorViewModel picks first for a given key, with and without a
 * signed-in member. openingTab builds a fresh view model, assigns the followed-channels and
 * filters use cases from the stub app's component, runs loadFilteredChannels to completion and
 * returns the tabState it set. setUp starts the stub backend and tearDown stops it.
 */
package app.channels

import app.auth.StubBackend
import app.di3.AppComponent
import channelfilters.ChannelFiltersUseCase
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Browse channels by tab: which tab the channels screen opens on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelTabsTest {
    private lateinit var backend: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() { backend = StubBackend(); component = backend.startApp() }

    @After
    fun tearDown() = backend.stop()

    private fun openingTab(key: String?): ChannelsEvent? {
        val viewModel = ChannelsNavigatorViewModel()
        // Both use cases are assigned as properties rather than passed to the constructor, so they
        // must be set before loading.
        viewModel.haveFollowedChannelsUseCase = component.haveFollowedChannelsUseCase()
        viewModel.getChannelFiltersUseCase = ChannelFiltersUseCase(component.channelFiltersRepositoryProvider.get())
        // runBlocking lets the load finish before tabState is read, so the value comes from this
        // call.
        runBlocking { viewModel.loadFilteredChannels(key) }
        return viewModel.tabState.value
    }

    @Test
    fun aMemberWithFavouritesOpensOnFollowedAndKeysPickTheirTab() {
        signInWithChannels(component)
        // For a member with favourites: null and "favorites" open Followed, "popular" opens
        // Popular, "default" opens All, and a style key such as "jazz" opens Styles.
        assertEquals(InitialTabSelected(ChannelTab.FOLLOWED), openingTab(null))
        assertEquals(InitialTabSelected(ChannelTab.POPULAR), openingTab("popular"))
        assertEquals(InitialTabSelected(ChannelTab.ALL), openingTab("default"))
        assertEquals(InitialTabSelected(ChannelTab.FOLLOWED), openingTab("favorites"))
        assertEquals(InitialTabSelected(ChannelTab.STYLES), openingTab("jazz"))
    }

    @Test
    fun withoutAMemberTheScreenOpensOnPopular() {
        // Filters are stored but nobody signs in, so there is no member and there are no
        // favourites.
        runBlocking { component.channelFiltersRepositoryProvider.get().uploadFilters() }
        assertEquals(InitialTabSelected(ChannelTab.POPULAR), openingTab(null))
    }
}
