/*
 * Collects MediaInfoMonitor.status from construction onward and maps each value to WidgetData. It
 * stores that data through PlaybackStatePrefs and asks PlayerWidgetProvider to redraw every placed
 * instance. The mapping picks the title, the artwork and a tune-in request by the kind of player
 * context; an unknown context or null info yields null.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.cache2.ContentType
import app.cache2.ProfileRegistry
import app.channel3.ChannelFilterMapper
import app.marker.Cacheable
import app.marker.EmptyMarker
import app.marker.Plain
import app.marker.PlaybackStatus
import app.marker.WidgetData
import app.playback.prefs.PlaybackStatePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.ChannelPlayerContextInfo
import player.MediaInfo
import player.MediaInfoMonitor
import player.PlaylistPlayerContextInfo
import player.PlaylistTuneInRequest
import player.RadioTuneInRequest
import player.ShowEpisodeTuneInRequest
import player.ShowPlayerContextInfo
import widget.PlaybackTransportControlSet

/**
 * Keeps the widget state store and the home-screen widgets in step with the media info (which is
 * empty for users without premium access): each change is saved and pushed to every widget.
 */
class WidgetUpdater(private val context: Context, private val prefs: PlaybackStatePrefs, monitor: MediaInfoMonitor, scope: CoroutineScope) {

    init {
        // Runs on the main thread for as long as scope lives, and every emission, null included,
        // goes through update.
        scope.launch(Dispatchers.Main) { monitor.status.collect { update(it as MediaInfo?) } }
    }

    private fun update(info: MediaInfo?) {
        // The data is stored first, then pushed. Null is passed on when there is no media info or
        // when the player context is none of the three known kinds.
        prefs.saveTransportState(info?.toWidgetData())
        val manager = AppWidgetManager.getInstance(context)
        // Only widgets of PlayerWidgetProvider are counted; with none placed, nothing is redrawn.
        val ids = manager.getAppWidgetIds(ComponentName(context, PlayerWidgetProvider::class.java))
        if (ids.isNotEmpty()) PlayerWidgetProvider().onUpdate(context, manager, ids)
    }

    private fun MediaInfo.toWidgetData(): WidgetData? {
        // Channels always give Cacheable artwork; playlists and shows give it only when they are a
        // ProfileRegistry. The channel request needs a key and falls back to ChannelFilterMapper
        // without a list context. The show request needs both the show slug and the episode slug.
        val (title, images, request) = when (val playing = playerContext) {
            is ChannelPlayerContextInfo -> Triple(playing.channel.name, Cacheable(playing.channel.profileMap, ContentType.CHANNEL),
                playing.channel.key?.let { RadioTuneInRequest(it, playing.channelListContext ?: ChannelFilterMapper) })
            is PlaylistPlayerContextInfo -> Triple(playing.playlist.name, (playing.playlist as? ProfileRegistry)?.let { Cacheable(it.profileMap, ContentType.PLAYLIST) },
                playing.playlist.slug?.let { PlaylistTuneInRequest(it) })
            is ShowPlayerContextInfo -> Triple(playing.show.name, (playing.show as? ProfileRegistry)?.let { Cacheable(it.profileMap, ContentType.SHOW) },
                playing.show.slug?.let { show -> playing.episode.slug?.let { ShowEpisodeTuneInRequest(show, it) } })
            else -> return null
        }
        val track = currentTrack
        // Live media get no skip. The main label is the track title, else the context title, else
        // empty. While buffering, the secondary label is EmptyMarker instead of the artist.
        return WidgetData(
            transportControlSet = if (isLive) PlaybackTransportControlSet.PLAY_PAUSE else PlaybackTransportControlSet.PLAY_PAUSE_SKIP,
            mainAction = if (isPlaying) PlaybackStatus.PLAYING else PlaybackStatus.PAUSED,
            mediaContextTitle = title,
            mediaMainLabel = track?.displayTitle ?: title.orEmpty(),
            mediaSecondaryLabel = if (isBuffering) EmptyMarker.INSTANCE else Plain(track?.displayArtist.orEmpty()),
            images = images,
            tuneInRequest = request,
        )
    }
}
