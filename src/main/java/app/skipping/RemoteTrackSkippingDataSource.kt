/*
 * Reads the member's skip limits from the backend and posts skips to it. Each call maps the DTO
 * into a domain type and passes failures through unchanged.
 */
package app.skipping

import app.api2.ObreZoApi
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.skip.SectionRenderer
import app.skip.SkipEvent
import app.skip.SkipInfo
import app.skip.SkipRuleset
import com.obrezo.framework.networking.dataTransferObjects.SkipInfoDto
import com.obrezo.framework.networking.dataTransferObjects.SkipRulesetDto
import java.util.Locale

/** The member's skip ruleset (`skip_rulesets/active`) and skips (`skip_events`) on the backend. */
class RemoteTrackSkippingDataSource(private val api: ObreZoApi) {

    suspend fun fetchSkippingData(): Result<SkipRuleset> = when (val result = api.getActiveSkipRuleset()) {
        is Success -> Success(result.value.toRuleset())
        is Failure -> result
    }

    /** Posts the skip with the event, playlist or channel it happened in (in that order of preference). */
    suspend fun updateSkippingData(event: SkipEvent): Result<SkipInfo> {
        val result = when {
            // An event id wins even when a playlist id is also set. With neither, the channel
            // endpoint is used, and a missing channel id is sent as 0.
            event.eventId != null -> api.createSkipEvent(event.skippedAt, event.trackId, event.eventId)
            event.playlistId != null -> api.createPlaylistSkipEvent(event.skippedAt, event.trackId, event.playlistId)
            else -> api.createChannelSkipEvent(event.skippedAt, event.trackId, event.channelId ?: 0L)
        }
        return when (result) {
            is Success -> Success(result.value.toSkipInfo())
            is Failure -> result
        }
    }

    /**
     * The unit is lowercased with the root locale, so "MINUTES" maps to MINUTES whatever the
     * device locale. Both "month" and "months" are accepted, and any other string, "hours"
     * included, becomes HOURS.
     */
    private fun SkipRulesetDto.toRuleset() = SkipRuleset(
        when (unit.lowercase(Locale.ROOT)) {
            "seconds" -> SectionRenderer.SECONDS
            "minutes" -> SectionRenderer.MINUTES
            "days" -> SectionRenderer.DAYS
            "weeks" -> SectionRenderer.WEEKS
            "month", "months" -> SectionRenderer.MONTHS
            "years" -> SectionRenderer.YEARS
            else -> SectionRenderer.HOURS
        },
        windowDuration, limit, skipsRemaining, expiresAt?.let { SkipRulesetDto.formatter.parseDateTime(it) },
    )

    /**
     * A missing expiresAt stays null instead of being parsed.
     */
    private fun SkipInfoDto.toSkipInfo() = SkipInfo(skipsRemaining, expiresAt?.let { SkipInfoDto.formatter.parseDateTime(it) })
}
