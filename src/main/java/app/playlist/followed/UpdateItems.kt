package app.playlist.followed

/**
 * A state of a playlists page's items.
 */
sealed interface UpdateItems

/**
 * A row of a playlists grid.
 */
sealed interface PlaylistEntry

/**
 * A row that shows one playlist.
 */
sealed class Item : PlaylistEntry

/** The items are loading. */
object LoadingState : UpdateItems

/** There are no items to show. */
object EmptyState : UpdateItems

/** The premium banner's row at the top of a grid. */
object PremiumHeaderEntry : PlaylistEntry

/** What the followed playlists page could not do (shown by the page, nothing for the grid's toast). */
enum class FollowedPlaylistsStatus { UNABLE_TO_LOAD_PLAYLISTS, NOT_LOGGED_IN }

/** The row shown while a grid loads. */
object PlaylistLoadingEntry : PlaylistEntry

/** The row of an empty grid. */
object PlaylistEmptyEntry : PlaylistEntry

/** The create button's row at the end of the All grid (the grid draws it as a compact row). */
object BannerEmpty : PlaylistEntry

/** A state of the Styles page's tags. */
sealed interface TagsItem

/** The tags are loading. */
object TagsLoading : TagsItem
