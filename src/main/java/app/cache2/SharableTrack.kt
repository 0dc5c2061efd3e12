/*
 * Pairs a track with context data, and withContextData replaces only the context.
 */
package app.cache2

data class SharableTrack(
	val track: Track,
	val contextData: ContextData
) {
	fun withContextData(contextData: ContextData): SharableTrack {
		return copy(contextData = contextData)
	}
}
