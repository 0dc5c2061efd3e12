package searchdomain

import com.obrezo.framework.shared.dto.ChannelDto
import filters.ContentFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import search.SearchRepository

/** Searches channels a page at a time; the content filter drops the channels it hides. */
class SearchChannelsUseCase(
    private val repository: SearchRepository,
    private val filter: ContentFilter,
    private val dispatcher: CoroutineDispatcher,
) {
    fun searchChannels(query: String): SearchPages<ChannelDto> =
        SearchPages({ page, perPage -> withContext(dispatcher) { repository.searchChannels(query, page, perPage) } }, filter::channels)
}
