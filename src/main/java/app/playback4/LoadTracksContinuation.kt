/*
 * Logs the routine, channel or playlist ids of the given context, then suspends until the
 * load-tracks use case returns.
 */
package app.playback4

import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import player.PlaylistPlayerContextInfo

internal suspend fun TrackQueueMonitor.loadTracks(playerContext: PlayerContextInfo) {
    // Each id is null unless the context is of the subtype that carries it.
    logger.info("loadTracksIfNeededUseCase(routineId:${(playerContext as? ChannelPlayerContextInfo)?.routine?.routineId}, " +
            "channelId:${(playerContext as? ChannelPlayerContextInfo)?.channel?.id}, " +
            "playlistId:${(playerContext as? PlaylistPlayerContextInfo)?.playlist?.playlistId} )")

    loadTracksIfNeededUseCase.loadTracksIfNeeded(playerContext)
}
