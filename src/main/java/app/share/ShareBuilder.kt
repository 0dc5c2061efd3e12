/*
 * Contract for turning channels, shows, tracks, playlists and curators into ShareInfo. It gives
 * subclasses a context and an appName that is read once on first access and then cached.
 */
package app.share

import android.content.Context
import app.cache2.SharableTrack
import app.channel3.Channel
import app.data.schedule.Show
import app.playlists3.Curator
import app.playlists3.Playlist

abstract class ShareBuilder(val context: Context) {
    val lazyAppName = lazy { context.appName }

    val appName: String
        get() = lazyAppName.value

    abstract fun forChannel(channel: Channel): ShareInfo

    abstract fun forShow(show: Show): ShareInfo

    abstract fun forSharableTrack(sharableTrack: SharableTrack): ShareInfo

    abstract fun forPlaylist(playlist: Playlist): ShareInfo

    abstract fun forCurator(curator: Curator): ShareInfo
}
