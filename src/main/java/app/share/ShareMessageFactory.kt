/*
 * Builds the share text for curators, playlists, channels, shows and tracks and returns it as
 * GenericShareInfo. Every method switches on shareType and first derives a link from the item's
 * slug or key through ShareUtils.formatOrDefault, passing the site root as the default and an
 * IndexedLambda kind for each item type. The full form wraps that link with the item's name
 * through a string resource or ShareTitleFormatter, and the URL-only form returns the link alone.
 * The remaining form uses ShareTextFormatter, toHashtag, the handle or ellipsize. Missing show or
 * track-context fields fall back to a plainer link or to the track's own link.
 */
package app.share

import app.share.ShareUtils as Utils

import android.content.Context
import app.cache2.ChannelContextData
import app.cache2.PlaylistContextData
import app.cache2.SharableTrack
import app.cache2.ShowContextData
import app.cache2.Track
import app.callbacks.StringBuilders
import app.channel3.Channel
import app.data.schedule.Show
import app.playlists3.Curator
import app.playlists3.Playlist

// shareType 0 builds a full message, 1 only the URL, any other value a short text with the
// @RadioTunesNow handle meant for posts of at most 280 characters.
class ShareMessageFactory
    constructor(               context: Context,
    @JvmField val shareType: Int
) : ShareBuilder(context) {

// The curator link uses IndexedLambda(0), and that one URL is both the default argument and the
// text the formatter embeds, so all three branches share the same link. ShareTitleFormatter takes
// 1 for curators while ShareTextFormatter takes 0, because the two formatters number their kinds
// differently.
override fun forCurator(curator: Curator): ShareInfo {
    return when (this.shareType) {
        0 -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                curator.slug,
                url,
                IndexedLambda(0)
            )
            var trailer = Utils.formatOrDefault(curator.name, url, ShareTitleFormatter(this, url, 1))
            GenericShareInfo(trailer)
        }
        1 -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                curator.slug,
                url,
                IndexedLambda(0)
            )
            GenericShareInfo(url)
        }
        else -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                curator.slug,
                url,
                IndexedLambda(0)
            )
            var trailer2 = Utils.formatOrDefault(curator.name, url, ShareTextFormatter(this, url, 0))
            GenericShareInfo(trailer2)
        }
    }
}

// Playlist links use IndexedLambda(3); curators, channels and shows use its other kinds.
// Playlist context in forSharableTrack uses the same one.
public override fun forPlaylist(playlist: Playlist): ShareInfo {
    when (this.shareType) {
        0 -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                playlist.slug,
                url,
                IndexedLambda(3)
            )
            // Playlists are kind 2 in both ShareTitleFormatter and ShareTextFormatter, unlike
            // curators and channels.
            var trailer = Utils.formatOrDefault(playlist.name, url, ShareTitleFormatter(this, url, 2))
            return GenericShareInfo(trailer)
        }
        1 -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                playlist.slug,
                url,
                IndexedLambda(3)
            )
            return GenericShareInfo(url)
        }
        else -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                playlist.slug,
                url,
                IndexedLambda(3)
            )
            var trailer2 = Utils.formatOrDefault(playlist.name, url, ShareTextFormatter(this, url, 2))
            return GenericShareInfo(trailer2)
        }
    }
}

public override fun forChannel(channel: Channel): ShareInfo {
    // Channels link by key rather than slug, through IndexedLambda(2), the same kind that
    // forSharableTrack uses for channel context.
    when (this.shareType) {
        0 -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                channel.key,
                url,
                IndexedLambda(2)
            )
            var trailer = Utils.formatOrDefault(channel.name, url, ShareTitleFormatter(this, url, 0))
            return GenericShareInfo(trailer)
        }
        1 -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                channel.key,
                url,
                IndexedLambda(2)
            )
            return GenericShareInfo(url)
        }
        else -> {
            var url = "https://www.radiotunes.com"
            url = Utils.formatOrDefault(
                channel.key,
                url,
                IndexedLambda(2)
            )
            // Channels are kind 1 in ShareTextFormatter but kind 0 in ShareTitleFormatter.
            var trailer2 = Utils.formatOrDefault(channel.name, url, ShareTextFormatter(this, url, 1))
            return GenericShareInfo(trailer2)
        }
    }
}

public override fun forShow(show: Show): ShareInfo {
    when (this.shareType) {
        0 -> {
            val showName = show.name;
            val artistsTagline = show.artistsTagline;
            val firstChannel = show.firstChannel;
            val channelName = if (firstChannel != null) firstChannel.name else null;
            var urlTemplate = "https://www.radiotunes.com"
            var url = Utils.formatOrDefault(
                show.slug,
                urlTemplate,
                IndexedLambda(1)
            );
            // The message starts as the bare link and is replaced only when the show name, artists
            // tagline and first channel name are all non-null, so a show without a first channel
            // shares just its URL.
            var message = url
            if (showName!==null && artistsTagline!==null){
                if (channelName != null) {
                    // The resource receives the show name, artists tagline, channel name and link
                    // in that order, which must match its placeholders.
                    message = context.getString(2132018031,showName,artistsTagline,channelName,url)
                }
            }
            return GenericShareInfo(message)

        }
        1 -> {
            // Builds the same show link as the other two branches but skips every name check.
            val url = Utils.formatOrDefault(show.slug, "https://www.radiotunes.com", IndexedLambda(1))

            return GenericShareInfo(url)
        }
        else -> {
            val showName = show.name;
            val artistsTagline = show.artistsTagline;
            val firstChannel = show.firstChannel;
            val channelName = if (firstChannel != null) firstChannel.name else null;
            var urlTemplate = "https://www.radiotunes.com"
            var url = Utils.formatOrDefault(
                show.slug,
                urlTemplate,
                IndexedLambda(1)
            );
            var message = url
            if (showName!==null && artistsTagline!==null) {
                if (channelName != null) {
                    // The channel name is turned into a hashtag and the handle is added. If the
                    // result is longer than 280 characters, say 300, it is discarded whole and
                    // only the link is shared; the text is not shortened.
                    var message2 = context.getString(2132018032,showName,artistsTagline,Utils.toHashtag(channelName),"@RadioTunesNow",url)

                    if(message2.length <= 280)
                        message = message2
                }
            }

            return GenericShareInfo(message)

        }
    }
}


public override fun forSharableTrack(sharableTrack: SharableTrack): ShareInfo {
    val share4Track = this.shareType;
    
    // Each branch dispatches on the type of context the track was shared from (channel, playlist
    // or show). Any other type throws NoWhenBranchMatchedException, so a new context class needs
    // handling in all three branches.
    when (share4Track) {
        0 -> {
            val item = sharableTrack.contextData;
            val track = sharableTrack.track;
            var msgTemplate: String
            if (item is ChannelContextData) {
                val channelName = item.name;
                val channelKey = item.key;
                // Both the channel name and the key are required; if either is missing, the
                // message falls back to the track's own link via trackFallbackText.
                if (channelName !== null && channelKey != null) {
                    msgTemplate = context.getString(2132018039, track.getDisplayName(), channelName,
                        Utils.formatOrDefault(channelKey, "https://www.radiotunes.com", IndexedLambda(2)))
                }
                else
                    msgTemplate = trackFallbackText(track)
            }
            else {
                if (item is PlaylistContextData) {
                    val playlistName = item.name;
                    val playlistSlug = item.slug;
                    if (playlistName !== null && playlistSlug !== null) {
                        msgTemplate = context.getString(2132018045, track.getDisplayName(), playlistName,
                            Utils.formatOrDefault(playlistSlug, "https://www.radiotunes.com", IndexedLambda(3)))
                    }
                    else
                        msgTemplate = trackFallbackText(track)
                }
                else {
                    if (item !is ShowContextData) {
                        throw(NoWhenBranchMatchedException());
                    }
                    val showEpisode = item.showEpisode;
                    val show = showEpisode.show;
                    val showName = show.name;
                    val showSlug = show.slug;
                    val episode = showEpisode.episode;
                    val episodeSlug = episode.slug;
                    val artistsTagline = episode.artistsTagline;
                    val firstChannel = show.firstChannel;
                    val channelName = if (firstChannel !== null) firstChannel.name else null;
                    if (showSlug !== null && episodeSlug !== null) {
                        msgTemplate = "https://www.radiotunes.com/shows/" + showSlug + "/episodes/" + episodeSlug
                        // The bare episode link is kept when the show name, artists tagline or
                        // channel name is missing. Only missing slugs lead to the track fallback.
                        if (showName !== null && artistsTagline !== null && channelName !== null) {
                            msgTemplate = context.getString(2132018034, showName, episodeSlug, artistsTagline, channelName,
                                "https://www.radiotunes.com/shows/" + showSlug + "/episodes/" + episodeSlug)
                        }
                    }
                    else
                        msgTemplate = trackFallbackText(track)
                }
            }

            return GenericShareInfo(msgTemplate)
    }
        // The URL-only branch never uses the track link. A show context with a missing slug yields
        // the site root, while channel and playlist context hand their possibly null key or slug
        // to formatOrDefault.
        1 -> {
            val item = sharableTrack.contextData;
            var urlTemplate = "https://www.radiotunes.com";
            val msgTemplate: String = if (item is ChannelContextData) {
                Utils.formatOrDefault(
                    item.key,
                    urlTemplate,
                    IndexedLambda(2)
                );
            } else {
                if (item is PlaylistContextData) {
                    Utils.formatOrDefault(
                        (item as PlaylistContextData).slug, urlTemplate,
                        IndexedLambda(3)
                    );
                } else{
                    if (item !is ShowContextData) {
                        throw(NoWhenBranchMatchedException());
                    }
                    val showSlug = (item as ShowContextData).showEpisode.show.slug;
                    val showEpisodeId = (item as ShowContextData).showEpisode.episode.slug;
                    if(showSlug!==null && showEpisodeId!=null){
                        "https://www.radiotunes.com/shows/" + showSlug + "/episodes/" + showEpisodeId;
                    }
                    else
                        urlTemplate
                }
            }
            return GenericShareInfo(msgTemplate);
        }
        else -> {
            val auxObj = sharableTrack.contextData;
            val track = sharableTrack.track;
            val urlTemplate = "https://www.radiotunes.com";
            var msgTemplate: String
            // For channel and playlist context, the formatted message, the track title and the
            // handle fallback all go to ShareUtils.ellipsize, which produces the final text.
            // Channel names become hashtags, but playlist names are used as they are.
            if(auxObj is ChannelContextData) {

                val channelName = auxObj.name;
                val channelKey = auxObj.key;
                if(channelName !== null && channelKey !=null){
                    val title = track.getDisplayName();
                    val message = context.getString(2132018041, title, Utils.toHashtag(channelName),"@RadioTunesNow",Utils.formatOrDefault(channelKey, urlTemplate, IndexedLambda(2)))
                    msgTemplate = Utils.ellipsize(message,title,trackFallbackTextWithHandle(track))
                }
                else
                    msgTemplate = trackFallbackTextWithHandle(track)
            }
            else{
                if(auxObj is PlaylistContextData){
                    val playlistName = auxObj.name;
                    val playlistSlug = auxObj.slug;
                    if(playlistName !== null && playlistSlug !==null){
                        val title = track.getDisplayName();
                        val message = context.getString(2132018047, title, playlistName, "@RadioTunesNow", Utils.formatOrDefault(playlistSlug,urlTemplate,IndexedLambda(3)))

                        msgTemplate = Utils.ellipsize(message,title,trackFallbackTextWithHandle(track))
                    }
                    else
                        msgTemplate = trackFallbackTextWithHandle(track)
                }
                else {
                    if(auxObj is ShowContextData){
                        val auxShow = auxObj.showEpisode;
                        val show = auxShow.show;
                        val episode = auxShow.episode;

                        val auxShowName = show.name;
                        val showSlug = show.slug;
                        val episodeSlug = episode.slug;

                        val auxEpisodeName = episode.artistsTagline;
                        val streamName = show.firstChannel;
                        val channelName = if (streamName !==null) streamName.name else null;
                        
                        // Show context does not go through ellipsize: as in forShow, a formatted
                        // message over 280 characters is dropped and the bare episode link is
                        // shared.
                        if(showSlug !==null && episodeSlug !==null){
                            msgTemplate = "https://www.radiotunes.com/shows/" + showSlug + "/episodes/" + episodeSlug
                            if((auxShowName !== null && auxEpisodeName !==null) && channelName!== null ){
                                val message = context.getString(2132018035,auxShowName, episodeSlug, auxEpisodeName,Utils.toHashtag(channelName),"@RadioTunesNow",msgTemplate)
                                if(message.length <= 280){
                                    msgTemplate = message
                                }
                            }
                        }
                        else
                            msgTemplate = trackFallbackTextWithHandle(track)
                    }
                    else
                        throw(NoWhenBranchMatchedException());
                }
            }  
            return GenericShareInfo(msgTemplate);
        }
    }
} 

// Builds the full-text fallback from the track's display name and a track link, which
// StringBuilders.concatTwo makes from the track id and the tracks base address. It is used when
// context data lacks a name or slug.
fun trackFallbackText(track: Track): String {
    var message = context.getString(2132018042, track.getDisplayName(), StringBuilders.concatTwo(track.trackId,"https://www.radiotunes.com/tracks/"))
    return message
}

// Works like trackFallbackText but with a string resource that also takes the handle. The
// short-text branch uses it both directly and as the fallback handed to ellipsize.
fun trackFallbackTextWithHandle(track: Track): String {
    var message = context.getString(2132018048, track.getDisplayName(), "@RadioTunesNow", StringBuilders.concatTwo(track.trackId,"https://www.radiotunes.com/tracks/"))
    return message
}

}
