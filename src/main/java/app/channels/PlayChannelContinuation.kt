/*
 * Starts playback of a channel through a use case. On failure it logs the channel id and browse
 * source and publishes an UNABLE_TO_TUNE_IN error state; success needs no further action.
 */
package app.channels

import app.model.state.Result

suspend fun ChannelsViewModel.playChannelContinuation(
        channelId: Long,
        browseSource: BrowseFilter
) {
        when (val response = playChannelAndExpandPlayerUseCase(channelId = channelId, browseSource = browseSource)) {
            is Result.Success -> {
                /* no-op */
            }
            is Result.Failure -> {
                // For example, channel 42 gives "42, " followed by the source's string form.
                val errDescription = StringBuilder().apply {
                    append("$channelId")
                    append(", $browseSource")
                }.toString()

                logger.error("Failure when using playChannelUseCase($errDescription), notifying user and aborting.", response.throwable)
                mutableOfflineState.value = ChannelErrorType.UNABLE_TO_TUNE_IN
            }
        }
    }
