/*
 * Lists the playlists of one tag. It walks the server's playlist pages from page 1, keeps the
 * playlists whose tags include tagName, and fetches each one's detail by slug. loadPlaylists owns
 * the load job and the items list, while fetchContent only republishes what has already been
 * loaded. The state goes to LoadingState, then to EmptyState or ItemsUpdated.
 */
package viewmodel

import androidx.lifecycle.viewModelScope
import app.model.state.Success
import app.playlist.followed.BasePlaylistViewModel
import app.playlist.followed.EmptyState
import app.playlist.followed.ItemsUpdated
import app.playlist.followed.LoadingState
import app.playlist.followed.PlaylistItem
import app.playlists.GetPlaylistUseCase
import app.playlists.PlaylistsRepositoryImpl
import app.playlists3.Playlist
import com.obrezo.framework.shared.dto.PlaylistDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.ContentNavigator

/**
 * The playlists of one tag: the server's playlist pages (cached by the repository as they come),
 * those whose tags hold [tagName], in page order.
 */
class FullScreenPlaylistsViewModel : BasePlaylistViewModel() {
    internal lateinit var playlistRepository: PlaylistsRepositoryImpl
    internal lateinit var getPlaylistUseCase: GetPlaylistUseCase
    /**
     * Must be set before loadPlaylists runs; it is compared with each tag's name by equality.
     */
    var tagName: String? = null

    override val screenName: String = "Playlists By Tag"

    fun start(navigation: ContentNavigator) = attachNavigation(navigation)

    override suspend fun fetchContent() {
        // Republishes only after a load has finished. While a load is running, or when nothing was
        // found, it does nothing.
        if (itemsState.value is ItemsUpdated) publishState(ItemsUpdated(items.map { PlaylistItem(it) }))
    }

    private var loadJob: Job? = null

    fun loadPlaylists() {
        // A load still running for an earlier width is cancelled, so items are not added twice.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            publishState(LoadingState)
            // Items are cleared at each start, so a restarted load begins from nothing.
            items.clear()
            var page = 1
            while (true) {
                // Any page result that is not a Success ends the walk, keeping what was collected
                // so far.
                val result = playlistRepository.loadPlaylistsPage(page) as? Success ?: break
                @Suppress("UNCHECKED_CAST")
                val dtos = result.value.results as List<PlaylistDto>
                for (dto in dtos.filter { it.tags.orEmpty().any { tag -> tag.name == tagName } }) {
                    // Playlists without a slug, or whose detail fetch does not succeed, are
                    // skipped.
                    val slug = dto.slug ?: continue
                    (getPlaylistUseCase.getPlaylistDetailBySlug(slug) as? Success<Playlist>)?.value?.let { items += it }
                }
                // Stops on an empty page or on the last page, and a missing total counts as one
                // page. For example, totalPages 3 reads pages 1, 2 and 3.
                if (dtos.isEmpty() || page >= (result.value.totalPages ?: 1L)) break
                page++
            }
            publishState(if (items.isEmpty()) EmptyState else ItemsUpdated(items.map { PlaylistItem(it) }))
        }
    }
}
