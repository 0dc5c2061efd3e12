/*
 * List state holding the current rows while a further playlist page is fetched.
 */
package app.curator

internal data class LoadingMore(val items: List<ListRow>) : ListState
