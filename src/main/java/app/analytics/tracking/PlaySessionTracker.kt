/*
 * Measures how long one piece of content played and reports it to push analytics as a "Play"
 * event. Callers set playStartTime and currentContent when playback starts. endSession works out
 * the elapsed time, clears both fields at once, and launches a coroutine that resolves the title,
 * type and genre names and logs the event. Sessions under three seconds are only written to the
 * local log. The companion's helpers build the readable labels used by both the log line and the
 * event.
 */
package app.analytics.tracking

import app.analytics.CleverTapAnalytics
import app.data.filters.ChannelFiltersRepository as ChannelFiltersManager
import app.logfile.TaggedLogger
import app.model.state.ScopeHolder
import player.ChannelPlayerContextInfo
import player.EmptyPlayerContext
import player.PlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import kotlin.math.ceil

class PlaySessionTracker(
    private val pushAnalytics: CleverTapAnalytics,
    private val channelFiltersManager: ChannelFiltersManager,
    coroutineScope: ScopeHolder,
) {
    private val coroutineScope: CoroutineScope = coroutineScope

    val logger = TaggedLogger("PlaySessionTracker")

    var playStartTime: DateTime? = null
    var currentContent: PlayerContextInfo? = null

    fun endSession() {
        // Local copies allow smart casts and keep the values for the coroutine after the fields
        // are cleared below.
        val playStartTime = this.playStartTime
        val playContext = currentContent

        // If either field is null, nothing is logged and nothing is reset.
        if (playStartTime != null && playContext != null) {
            // Calculate duration
            val now = DateTime.now(DateTimeZone.UTC)
            val duration = Period(playStartTime, now).toStandardDuration()

            coroutineScope.launch {
                val durationSeconds = duration.toStandardSeconds().seconds

                logger.d("Logging ended play session for context ${describeContent(playContext)} after $duration")

                // Report playback to push analytics
                if (durationSeconds >= 3) {
                    // Minutes round up, so any reported session counts as at least one minute: 3 s
                    // gives ceil(0.05) = 1, 60 s gives 1, and 61 s gives 2.
                    val durationMinutes = ceil(durationSeconds / 60f).toInt()

                    val contentTitle = getContentTitle(playContext)

                    val contentType = when (playContext) {
                        is ChannelPlayerContextInfo -> "Channel"
                        is PlaylistPlayerContextInfo -> "Playlist"
                        is ShowPlayerContextInfo -> "Show"
                        else -> ""
                    }

                    // This is null when the content has no filter id list, and that null goes into
                    // the event map as is.
                    val genre = resolveGenreIds(playContext)

                    pushAnalytics.logEvent("Play", mapOf(
                        "Content Title" to contentTitle,
                        "Content Type" to contentType,
                        "Genre" to genre,
                        "Listening Time Minutes" to durationMinutes.toString(),
                    ))
                }
            }

            // The fields are cleared right after the launch, without waiting for the coroutine.
            // The coroutine uses the captured copies, so a new session can begin at once.
            this.playStartTime = null
            this.currentContent = null
        }
    }

    /**
     * A show uses its first channel's filter ids. With ids [5, 2] and genre filters 2 "Jazz" and 5
     * "Rock", the result is "Jazz,Rock". It is null when there is no id list and an empty string
     * when no genre filter matches. Filters without a name give empty entries.
     */
    private suspend fun resolveGenreIds(content: PlayerContextInfo): String? {
        // Extract channel filter IDs from the content
        val channelFilterIds = when (content) {
            is ChannelPlayerContextInfo -> content.channel.channelFilterIds
            is PlaylistPlayerContextInfo -> content.playlist.channelFilterIds
            is ShowPlayerContextInfo -> content.show.firstChannel?.channelFilterIds
            else -> null
        } ?: return null

        // Get all channel filters from the manager
        val allChannelFilters = channelFiltersManager.loadLocalFilters().value

        // Filter to only genre filters and match by IDs
        val matchingGenreFilters = allChannelFilters
            .filter { it.genre }
            .filter { channelFilterIds.contains(it.id) }
            .sortedBy { it.id }

        // Return comma-separated list of filter names
        return matchingGenreFilters.joinToString(",") { it.name.orEmpty() }
    }

    companion object {
        /**
         * A channel gives output such as Channel "Morning Mix". An unknown context type gives an
         * empty type followed by the quoted title.
         */
        fun describeContent(content: PlayerContextInfo): String {
            if (content is EmptyPlayerContext) {
                return "(empty)"
            }

            val type = when (content) {
                is ChannelPlayerContextInfo -> "Channel"
                is PlaylistPlayerContextInfo -> "Playlist"
                is ShowPlayerContextInfo -> "Show"
                else -> ""
            }
            val title = getContentTitle(content)
            return "$type \"$title\""
        }

        /**
         * A null name and an unknown context type both give an empty string.
         */
        private fun getContentTitle(content: PlayerContextInfo): String {
            return when (content) {
                is ChannelPlayerContextInfo -> content.channel.name
                is PlaylistPlayerContextInfo -> content.playlist.name
                is ShowPlayerContextInfo -> content.show.name
                else -> null
            } ?: ""
        }
    }
}
