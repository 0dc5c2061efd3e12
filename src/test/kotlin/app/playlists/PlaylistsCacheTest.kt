/*
 * Runs the remaining-pages cache task against a stub backend. The repository is built from a
 * settings-backed local store that keeps progress keys, an in-memory playlist store and the
 * network repository. cacheRemainingPages runs the task once and reports whether its completion
 * callback fired. The tests cover a full run, a repeat run after completion, progress already at
 * the last page, stale pages beyond the last page, and the likes playlist being refreshed in
 * place.
 */
package app.playlists

import app.auth.StubBackend

import app.analytics.CrashlyticsTracker
import app.di3.AppComponent
import app.keyvalue.KeyValueStorage
import app.keyvalue.LocalStorageDataSource
import app.model.state.EmptyCoroutineScope
import app.model.state.Success
import app.playlist.PlaylistRepository
import app.playlist.StoreRepository
import app.playlist2.PlaylistRepository as PlaylistStore
import app.playlists3.CacheRemainingPagesAction
import app.playlists3.RemainingPlaylistsCachingTask
import com.obrezo.app.ObreZoApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.SettingsStore
import app.member.Member
import app.member.MemberSession
import com.obrezo.framework.shared.dto.PlaylistDto
import org.joda.time.DateTime

/** J7: the playlists are cached page by page until the page the headers mark as the last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistsCacheTest {
    private lateinit var server: StubBackend
    private lateinit var local: LocalStorageDataSource
    private lateinit var store: StoreRepository
    /**
     * All four stores are rebuilt in setUp, so every test starts with an empty cache and no stored
     * progress.
     */
    private lateinit var repository: PlaylistsRepositoryImpl

    @Before
    fun setUp() {
        server = StubBackend()
        val app = RuntimeEnvironment.getApplication() as ObreZoApplication
        server.configure(app)
        local = LocalStorageDataSource(SettingsStore(KeyValueStorage(app, Dispatchers.IO)))
        store = StoreRepository(PlaylistStore(InMemoryPlaylistsDatabase.create()), Dispatchers.IO)
        repository = PlaylistsRepositoryImpl(local, store, PlaylistRepository(app.appComponent.apiProvider.get()))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * finished becomes true only when the action's completion callback runs; a run that ends
     * without calling it returns false. withTimeout bounds each run to 20000 ms, so a loop that
     * never stops fails the test instead of hanging.
     */
    private suspend fun cacheRemainingPages(): Boolean {
        var finished = false
        val task = RemainingPlaylistsCachingTask(repository, CrashlyticsTracker(), EmptyCoroutineScope())
        withTimeout(20_000) { CacheRemainingPagesAction(task) { finished = true }() }
        return finished
    }

    @Test
    fun browsePlaylistsAreCachedUntilTheLastPage() = runBlocking {
        assertTrue(cacheRemainingPages())
        assertTrue(repository.cacheState.first())
        val cached = store.getAll()
        // The stub serves six playlists, so the cache is expected to hold six.
        assertEquals(6, cached.size)
        // Stored order must be most popular first, with a missing popularity counted as 0.
        assertEquals(cached.map { it.popularity ?: 0f }.sortedDescending(), cached.map { it.popularity ?: 0f })
        // Page 1 is recorded as the last cached page, because all six playlists come in one page.
        assertEquals(1, local.dataStore.getInt("lastCachedPlaylistsPage"))
        assertTrue(local.getBoolean("isPlaylistsCacheRefreshComplete", false))
        val jazz = (repository.getPlaylistBySlug("porch-jazz") as Success).value
        assertEquals("ada-finch", jazz.curator?.slug)
        assertTrue(jazz.tags!!.isNotEmpty())
        // Fetching by id must give the same playlist as looking it up by slug.
        assertEquals(jazz, (repository.fetchPlaylist(jazz.id) as Success).value)
    }

    /** A grid reads an empty cache as still loading (null) until its last page is cached, then as no playlists. */
    @Test
    fun anEmptyCacheIsLoadingUntilItsLastPageIsCached() {
        // With an empty list and the last page not yet cached, the result is null, which grids
        // read as loading; once the last page is cached, the same empty list comes back unchanged.
        assertNull(repository.applyState(emptyList<Any>(), false))
        assertEquals(emptyList<Any>(), repository.applyState(emptyList<Any>(), true))
    }

    @Test
    fun aCompleteCacheIsNotFetchedAgain() = runBlocking {
        assertTrue(cacheRemainingPages())
        // With the server stopped, any fetch would fail. A false result together with the
        // unchanged six playlists shows the second run fetched nothing and did not complete again.
        server.stop()
        assertTrue(!cacheRemainingPages())
        assertEquals(6, store.getAll().size)
    }

    @Test
    fun progressPastTheLastPageStillEnds() = runBlocking {
        // The last page was saved but the run stopped before it was marked complete.
        local.keyValueStore.putInt("lastCachedPlaylistsPage", 1)
        assertTrue(cacheRemainingPages())
        assertTrue(local.getBoolean("isPlaylistsCacheRefreshComplete", false))
    }

    @Test
    fun pagesLeftFromALongerListAreDroppedWithTheLastPage() = runBlocking {
        val stale = PlaylistDto(99, "Gone", "gone", null, null, null, null, null, null, null, null, null, null, null)
        // The stale playlist is saved as page 2, beyond the last page; caching page 1 as the last
        // page must drop it.
        store.saveBatch(listOf(stale), 2)
        assertEquals("gone", store.get(99L)?.slug)
        assertTrue(cacheRemainingPages())
        assertNull(store.get(99L))
        assertEquals(6, store.getAll().size)
    }

    @Test
    fun likesPlaylistIsStoredAndRefreshedInPlace() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as ObreZoApplication).appComponent
        val dto = (component.apiProvider.get().createUnregisteredSession(true) as Success).value
        val member = Member(null, null, null, null, dto.member.id, null, null, null, null, null, null, null, null, false, true)
        component.sessionStoreProvider.get().saveSession(MemberSession(dto.id, member, dto.key, null, null), DateTime.now())
        // Upvoting track 1 creates the likes playlist, and the first refresh returns it with slug
        // upvote.
        component.apiProvider.get().voteOnTrack(1, "up")
        assertEquals("upvote", (repository.refreshPlaylists() as Success).value?.slug)
        // A second upvote followed by a refresh must update the same stored playlist. That is why
        // the track count becomes 2 and only one playlist is flagged upvote.
        component.apiProvider.get().voteOnTrack(2, "up")
        assertEquals(true, repository.refreshPlaylists() is Success)
        val likes = store.getUpvote()!!
        assertTrue(likes.upvote)
        assertEquals("Likes", likes.name)
        assertEquals(2, likes.trackCount)
        assertEquals(1, store.getAll().count { it.upvote })
    }
}
