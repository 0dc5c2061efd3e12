package app.search

import app.cache2.ContentType
import app.cache2.ProfileSource
import com.obrezo.app.R
import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.shared.dto.ShowDto

/** An image's kind (the key of a DTO's `images` map) and its URL. */
typealias ImageType = String
typealias Image = String

/** A search result row: its title and images; [resultType] says which screen it opens. */
interface ListItemData : ProfileSource {
    val title: String
    val images: Map<ImageType, Image>?
    val resultType: ContentType get() = ContentType.SHOW
    override fun getEntityType(): ContentType = resultType
    override fun getProfileMap(): Map<*, *>? = images
}

/** List item for a playlist result. */
data class PlaylistResult(
    override val title: String,
    val key: String,
    val subtitle: String,
    val detail: String?,
    val creator: String?,
    override val images: Map<ImageType, Image>?
) : ListItemData {
    override val resultType: ContentType = ContentType.PLAYLIST
}

/** One kind of results: the items fetched and how many there are in all. */
data class PagedResult<T>(val data: List<T>, val total: Long)

/** The overview of a query: the first channels, shows and playlists, each with its total. */
data class SearchEverything(
    val channelsPage: PagedResult<ChannelDto>,
    val upcomingShows: PagedResult<ShowDto>,
    val playlistsPage: PagedResult<PlaylistDto>,
)

data class OverviewSearchResult(val query: String, val results: SearchEverything)

/** What the results area shows. */
sealed interface ActionStatus

sealed class SearchStatus : ActionStatus {
    object Idle : SearchStatus()
    object Progress : SearchStatus()
    object EmptyResults : SearchStatus()
}

/** The overview tab's sections. */
data class SearchOverviewSectionAdapter(
    val channels: OverviewSection,
    val shows: OverviewSection,
    val playlists: OverviewSection,
) : ActionStatus {
    /** The sections that have results, each with its heading, its "view all" label and its tab. */
    val sections: List<OverviewSectionItem>
        get() = listOf(
            OverviewSectionItem(channels, R.string.search_section_channels, R.string.search_view_all_channels, SearchTab.CHANNELS),
            OverviewSectionItem(shows, R.string.search_section_shows, R.string.search_view_all_shows, SearchTab.SHOWS),
            OverviewSectionItem(playlists, R.string.search_section_playlists, R.string.search_view_all_playlists, SearchTab.PLAYLISTS),
        ).filter { it.resultSet.items.isNotEmpty() }
}

data class OverviewSectionItem(val resultSet: OverviewSection, val headingRes: Int, val viewAllRes: Int, val tab: SearchTab)

/** A kind's tab: the results fetched so far; [canLoadMore] while pages remain. */
data class SearchResultList(val items: List<ListItemData>, val canLoadMore: Boolean) : ActionStatus

/** The screen's state: the tabs (null hides them), the query and the results. */
data class ShowState(val tabItems: List<TabItem>?, val query: String, val status: ActionStatus)

enum class SearchError(val title: Int, val message: Int) {
    FAILED_TO_SEARCH(R.string.search_error_title, R.string.search_error_message)
}

fun ChannelDto.toListItem(): ListItemData = ChannelResult(name, key, description.orEmpty(), images)

fun ShowDto.toListItem(): ListItemData = ShowResult(
    name.orEmpty(), slug ?: id.toString(), artistsTagline.orEmpty(),
    humanReadableSchedule.firstOrNull(), channels.firstOrNull()?.name, images
)

fun PlaylistDto.toListItem(): ListItemData = PlaylistResult(
    name.orEmpty(), slug ?: id.toString(), description.orEmpty(),
    humanReadableDuration, curator?.name, images
)
