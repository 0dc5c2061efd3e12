package app.channel3

import app.browse.BrowseFilter

/**
 * A browse filter carrying a free-text search query string.
 */
class SearchQuery(val query: String) : BrowseFilter()
