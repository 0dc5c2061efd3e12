package playlistsearch

import com.obrezo.framework.shared.dto.PlaylistDto
import filters.ContentFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import search.SearchRepository
import searchdomain.SearchPages

/** Searches playlists a page at a time; the content filter drops the playlists it hides. */
class SearchPlaylistsUseCase(
    private val repository: SearchRepository,
    private val filter: ContentFilter,
    private val dispatcher: CoroutineDispatcher,
) {
    fun searchPlaylists(query: String): SearchPages<PlaylistDto> =
        SearchPages({ page, perPage -> withContext(dispatcher) { repository.searchPlaylists(query, page, perPage) } }, filter::playlists)
}
