package app.channel

/** What the channel detail shows: Loading until the channel is found, then a ChannelDetailState. */
interface ChannelDetailUiState

object ChannelDetailLoading : ChannelDetailUiState
