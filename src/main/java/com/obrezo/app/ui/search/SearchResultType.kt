package com.obrezo.app.ui.search

/**
 * Which results the search screen opens on; declared in the order of the search tabs.
 */
enum class SearchResultType { ALL, CHANNELS, PLAYLISTS, SHOWS }
