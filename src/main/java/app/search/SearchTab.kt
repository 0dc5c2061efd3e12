package app.search

/**
 * The tabs of the search screen: the overview, then one per kind of result.
 */
enum class SearchTab { ALL, CHANNELS, PLAYLISTS, SHOWS }
