package app.channels

/** The channel grid's state: loading, the rows (ChannelsUpdated), no channels, or a failed load. */
sealed class ChannelsUiState {
    object Loading : ChannelsUiState()
    object Empty : ChannelsUiState()
    object Failed : ChannelsUiState()
}
