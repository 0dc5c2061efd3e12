/*
 * Context data that wraps a single show episode.
 */
package app.cache2

data class ShowContextData(
	val showEpisode: ShowEpisode
) : ContextData()
