/*
 * Channels UI state carrying the updated list of items.
 */
package app.channels

internal data class ChannelsUpdated(
    val items: List<Any>
) : ChannelsUiState()
