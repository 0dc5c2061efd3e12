/*
 * Builds playback performance events and hands them to PerformanceReportingManager in the
 * background. buildRecord combines several inputs into one event: the track id, a channel or
 * playlist id taken from the matching context subtype, a content purpose, the caller's action,
 * offset and audio token, the current time, and a key fixed at construction. saveRecord then
 * launches a coroutine on the wrapped scope to pass one finished event on, so callers build first
 * and save second.
 */
package app.data.playback

import app.cache2.ContentPurpose
import app.cache2.Track
import app.media.AndroidBuildInformation
import app.reporting.PerformanceAction
import app.reporting.PerformanceEvent
import app.reporting.PerformanceReportingManager
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import player.ChannelPlayerContextInfo
import player.CoroutineScopeWrapper
import player.PlayerKind
import player.PlayerContextInfo
import player.PlaylistPlayerContextInfo

class PerformanceReporter(
    buildInformation: AndroidBuildInformation,
    private val performanceReportingManager: PerformanceReportingManager,
    private val coroutineScope: CoroutineScopeWrapper
) {

    /**
     * The lowercased OS name and the app version, joined by a hyphen, computed once per reporter.
     */
    private val reportKey = "${buildInformation.osName.lowercase()}-${buildInformation.appVersion}"

    fun buildRecord(
        action: PerformanceAction,
        track: Track,
        timeOffsetMs: Long,
        playerContextInfo: PlayerContextInfo?,
        audioToken: String
    ): PerformanceEvent {
        val trackId = track.trackId
        // The safe cast yields null for a null context or any other context type, leaving
        // channelId null.
        val channelId = (playerContextInfo as? ChannelPlayerContextInfo)?.channel?.id
        val playlistId = (playerContextInfo as? PlaylistPlayerContextInfo)?.playlist?.playlistId
        // Only a channel (Radio) counts as Radio, and missing context info counts as OnDemand.
        // The when is exhaustive, so a new PlayerContext constant needs a branch.
        val streamPurpose = when (playerContextInfo?.playerContext) {
            null -> ContentPurpose.OnDemand
            PlayerKind.Radio -> ContentPurpose.Radio
            PlayerKind.Playlist -> ContentPurpose.OnDemand
            PlayerKind.Show -> ContentPurpose.OnDemand
            PlayerKind.None -> ContentPurpose.OnDemand
        }
        // Wall-clock milliseconds at build time, not at save time.
        val userTime = DateTime.now().millis
        return PerformanceEvent(
            0,
            reportKey,
            audioToken,
            trackId,
            channelId,
            playlistId,
            streamPurpose,
            action,
            timeOffsetMs,
            null,
            userTime,
        )
    }

    fun saveRecord(record: PerformanceEvent) {
        coroutineScope.launch {
            performanceReportingManager.handleEvent(record)
        }
    }
}
