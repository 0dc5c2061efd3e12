/*
 * Decides whether playing a given context starts a new play session in the shared play session
 * tracker. A channel, playlist or show context starts a session when the tracker's current content
 * is a different kind or has a different id, and any other context type never does. Starting a
 * session ends the previous one first, then stamps the UTC start time and stores the new context
 * as current content, which later calls compare against.
 */
package app.di

import app.analytics.tracking.PlaySessionTracker
import app.playback4.TrackQueueMonitor
import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import player.PlayerStateFlows
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class PlaybackContextTracker(
    private val trackQueueMonitor: TrackQueueMonitor,
    private val trackPlayerInfoStream: PlayerStateFlows,
    private val playSessionTracker: PlaySessionTracker,
) {
    fun startSessionForContext(playerContextInfo: PlayerContextInfo) {
        // The queue monitor's callback is added to the track stream on every call, whether or not
        // a new session starts.
        trackPlayerInfoStream.track.addListener(trackQueueMonitor.callback)

        val logger = playSessionTracker.logger

        // For example, replaying channel 5 while channel 5 is current leaves the session running,
        // but switching to channel 6 or to any playlist starts a new one.
        val startNewSession = when (playerContextInfo) {
            is ChannelPlayerContextInfo -> {
                val currentContent = playSessionTracker.currentContent
                when {
                    currentContent !is ChannelPlayerContextInfo -> true
                    currentContent.channel.id != playerContextInfo.channel.id -> true
                    else -> false
                }
            }

            is PlaylistPlayerContextInfo -> {
                val currentContent = playSessionTracker.currentContent
                when {
                    currentContent !is PlaylistPlayerContextInfo -> true
                    currentContent.playlist.playlistId != playerContextInfo.playlist.playlistId -> true
                    else -> false
                }
            }

            is ShowPlayerContextInfo -> {
                val currentContent = playSessionTracker.currentContent
                when {
                    currentContent !is ShowPlayerContextInfo -> true
                    currentContent.show.id != playerContextInfo.show.id -> true
                    else -> false
                }
            }

            else -> false
        }

        if (startNewSession) {
            playSessionTracker.endSession()
            val now = DateTime.now(DateTimeZone.UTC)
            logger.warn("play session starting for ${PlaySessionTracker.describeContent(playerContextInfo)}")
            playSessionTracker.playStartTime = now
            playSessionTracker.currentContent = playerContextInfo
        } else {
            logger.info("Not starting new session for ${PlaySessionTracker.describeContent(playerContextInfo)}")
        }

    }
}
