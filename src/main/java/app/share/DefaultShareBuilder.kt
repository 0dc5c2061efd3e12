/*
 * Builds email shares (a subject plus a body) for channels, shows, playlists, curators and tracks.
 * Channel, playlist and curator shares go through buildShare; show and track shares assemble their
 * own text. Links come from ShareUtils.formatOrDefault, which gives rootUrl when the key or slug
 * is null. Every body ends with appendSuffix and the promo string.
 */
package app.share

import android.content.Context
import androidx.annotation.StringRes
import com.obrezo.app.R
import app.cache2.ChannelContextData
import app.cache2.PlaylistContextData
import app.cache2.SharableTrack
import app.cache2.ShowContextData
import app.cache2.Track
import app.channel3.Channel
import app.data.schedule.Show
import app.playlists3.Curator
import app.playlists3.Playlist

/**
 * Only track share subjects are measured against this length.
 */
private const val MAX_EMAIL_SUBJECT_LENGTH = 255

class DefaultShareBuilder(context: Context) : ShareBuilder(context) {

    /**
     * The string resource is read on the first body built and reused by every later share from
     * this instance.
     */
    private val promoSuffix = lazy {
        context.getString(R.string.share_body_promo_suffix)
    }

    override fun forChannel(channel: Channel): ShareInfo {
        // IndexedLambda(2) takes its default branch, so a channel keyed "jazz" links to
        // "$rootUrl/jazz".
        return buildShare(
                R.string.share_subject_station,
                R.string.share_body_station,
                ShareUtils.formatOrDefault(channel.key, rootUrl, IndexedLambda(2)),
                channel.name
        )
    }

    override fun forShow(show: Show): ShareInfo {
        // Without a show name the subject is appName alone.
        val fallbackSubject = ShareUtils.formatOrDefault(show.name, appName) { showTitle ->
            context.getString(R.string.share_subject_show, showTitle, appName)
        }

        val channel: Channel? = show.firstChannel
        val showName: String? = show.name
        val channelName: String? = channel?.name
        val fallbackMessage: String = ShareUtils.formatOrDefault(show.slug, rootUrl, IndexedLambda(1))
        // The templated body needs both the show and channel names, and the channel may be absent;
        // otherwise the body is just the link, e.g. slug "late" gives "$rootUrl/shows/late".
        val emailBody: String = when {
            showName != null && channelName != null ->
                context.getString(R.string.share_body_show, showName, channelName, appName, fallbackMessage)
            else -> fallbackMessage
        }
                .appendSuffix(promoSuffix.value)

        return EmailShareInfo(fallbackSubject, emailBody)
    }

    override fun forPlaylist(playlist: Playlist): ShareInfo {
        // The lambda never returns null, so only a null slug falls back to rootUrl.
        return buildShare(
                R.string.share_subject_playlist,
                R.string.share_body_playlist,
                ShareUtils.formatOrDefault(playlist.slug, rootUrl) { playlistSlug ->
                    "$rootUrl/playlists/$playlistSlug"
                },
                playlist.name
        )
    }

    override fun forCurator(curator: Curator): ShareInfo {
        // IndexedLambda(0) links to "$rootUrl/curators/<slug>".
        return buildShare(
                R.string.share_subject_curator,
                R.string.share_body_curator,
                ShareUtils.formatOrDefault(curator.slug, rootUrl, IndexedLambda(0)),
                curator.name
        )
    }

    /**
     * Subject and body fall back together: a null formatValue gives appName as subject and the
     * bare fallbackMessage link as body. Otherwise the subject template gets (value, appName) and
     * the body template gets (value, appName, fallbackMessage).
     */
    private fun buildShare(
            @StringRes subjectTemplate: Int,
            @StringRes messageTemplate: Int,
            fallbackMessage: String,
            formatValue: String?
    ): EmailShareInfo {
        val fallbackSubject = ShareUtils.formatOrDefault(formatValue, appName) { value ->
            context.getString(subjectTemplate, value, appName)
        }

        val fallbackBody = ShareUtils.formatOrDefault(formatValue, fallbackMessage) { value ->
            context.getString(messageTemplate, value, appName, fallbackMessage)
        }.appendSuffix(promoSuffix.value)

        return EmailShareInfo(fallbackSubject, fallbackBody)
    }

    override fun forSharableTrack(sharableTrack: SharableTrack): ShareInfo {
        val contextData = sharableTrack.contextData
        val track = sharableTrack.track
        // Channel contexts always use the generic track title; playlist and show contexts use
        // their template only when every field it needs is present.
        val fallbackSubject: String = when (contextData) {
            is ChannelContextData -> fallbackTrackTitle(track)
            is PlaylistContextData -> if (contextData.name != null) {
                context.getString(R.string.share_subject_playlist, contextData.name, appName)
            } else {
                fallbackTrackTitle(track)
            }
            is ShowContextData -> {
                val (show, episode) = contextData.showEpisode
                val showName = show.name
                val episodeSlug = episode.slug
                val episodeArtists = episode.artistsTagline
                if (showName != null && episodeSlug != null && episodeArtists != null) {
                    context.getString(R.string.share_subject_track, showName, episodeSlug, episodeArtists, appName)
                } else {
                    fallbackTrackTitle(track)
                }
            }
        }
                .let { fallbackSubject ->
                    if (fallbackSubject.length > MAX_EMAIL_SUBJECT_LENGTH) appName else fallbackSubject
                }

        // Each branch needs a name plus a key or slug to link to, else it uses the track's own
        // link. The body has no length cap.
        val emailBody: String = when (contextData) {
            is ChannelContextData -> {
                val channelName = contextData.name
                // The key is checked non-null first, so formatOrDefault always yields
                // "$rootUrl/<key>" here.
                val channelKey = contextData.key
                when {
                    channelName == null || channelKey == null -> fallbackTrackText(track)
                    else -> context.getString(
                            R.string.share_body_track_channel,
                            track.getDisplayName(),
                            channelName,
                            appName,
                            ShareUtils.formatOrDefault(channelKey, rootUrl, IndexedLambda(2))
                    )
                }
            }
            is PlaylistContextData -> {
                val playlistName = contextData.name
                val playlistSlug = contextData.slug
                when {
                    playlistName == null || playlistSlug == null -> fallbackTrackText(track)
                    else -> context.getString(
                            R.string.share_body_track_playlist,
                            track.getDisplayName(),
                            playlistName,
                            appName,
                            ShareUtils.formatOrDefault(playlistSlug, rootUrl) { "$rootUrl/playlists/$it" }
                    )
                }
            }
            is ShowContextData -> {
                val (show, episode) = contextData.showEpisode
                val showName = show.name
                val showSlug = show.slug
                val episodeSlug = episode.slug
                val episodeArtists = episode.artistsTagline
                when {
                    // Both slugs are needed for the link; if the show name or artists are missing,
                    // the body is the bare link, e.g. "$rootUrl/shows/a/episodes/b".
                    showSlug == null || episodeSlug == null -> fallbackTrackText(track)
                    else -> {
                        val episodeUrl = "$rootUrl/shows/$showSlug/episodes/$episodeSlug"
                        when {
                            showName == null || episodeArtists == null -> episodeUrl
                            else -> context.getString(
                                    R.string.share_body_track_episode,
                                    showName,
                                    episodeSlug,
                                    episodeArtists,
                                    appName,
                                    episodeUrl
                            )
                        }
                    }
                }
            }
        }
                .appendSuffix(promoSuffix.value)

        return EmailShareInfo(fallbackSubject, emailBody)
    }

    /**
     * Track-only body with the link "$rootUrl/tracks/<trackId>".
     */
    private fun fallbackTrackText(track: Track): String {
        return context.getString(
                R.string.share_body_track,
                track.getDisplayName(),
                appName,
                "$rootUrl/tracks/${track.trackId}"
        )
    }

    /**
     * The caller still applies the 255-character cap to this title.
     */
    private fun fallbackTrackTitle(track: Track): String {
        return context.getString(R.string.share_subject_track_generic, track.getDisplayName(), appName)
    }
}
