package app.playlist.followed

/**
 * The playlists tab host's state: the tab to show.
 */
sealed interface PlaylistsViewState

/**
 * The tabs of the playlists screen, in pager order.
 */
enum class AccessLevel { FOLLOWED, ALL, STYLES }

/** The tab is being chosen; set once, so the choice is made only once per view model. */
object TabSelectionLoading : PlaylistsViewState
