/*
 * Loads a channel by id and publishes the channel, its playback state and its followed flag to the
 * view model's LiveData. If no channel is found, it logs, shows a toast and pops the navigation.
 */
package app.channels

import android.widget.Toast
import app.billing.flow.NavigationUtils
import com.obrezo.app.R

internal suspend fun ChannelContextViewModel.loadChannelCoroutine(channelId: Long) {
    val channel = getChannelUseCase.loadChannels(channelId)
    if (channel != null) {
        loadedChannel = channel
        contextLiveData.setValue(channel)
        // Playing only when the player currently holds this channel's id; otherwise Paused.
        val playbackState = if (isChannelPlayingUseCase.isChannelInPlayer(channel.id)) {
            PlaybackState.Playing
        } else {
            PlaybackState.Paused
        }
        errorLiveData.setValue(playbackState)
        val subject = channelLiveData
        subject.setValue(isChannelFollowedUseCase.repository.isFollowed(loadedChannel))
    } else {
        logger.log("loadChannel: couldn't find a channel with id $channelId; closing.")
        val navigation = channelContextNavigation
        Toast.makeText(navigation.context, R.string.channel_not_found, Toast.LENGTH_SHORT).show()
        NavigationUtils.popIfCurrent(navigation, navigation.navController)
    }
}
