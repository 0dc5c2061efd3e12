package app.likes

import app.cache2.Track
import com.obrezo.app.ui.track.TrackDialogContextData

/** Opens the track dialog on a track heard in a channel, a playlist or a show. */
interface TrackDialogActions {
    fun openTrackDialog(track: Track, data: TrackDialogContextData)
}
