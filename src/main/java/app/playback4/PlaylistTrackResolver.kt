package app.playback4

import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import player.TrackWrapper

class PlaylistTrackResolver(val dataSourceFactory: DataSource.Factory) {

    val mediaItems = ConcatenatingMediaSource()

    /**
     * Gets the Track at a given index in the playlist
     * @param playlistIndex index playlist index to try
     * @return the [TrackWrapper] at [playlistIndex], or null if there is none
     */
    fun getTrackAt(playlistIndex: Int): TrackWrapper? {
        // Null when F() is not positive or the tag is not a TrackWrapper.
        return mediaItems
            .takeIf { it.size > 0 }
            ?.let { it.getMediaSource(playlistIndex).mediaItem.localConfiguration?.tag } as? TrackWrapper
    }

}
