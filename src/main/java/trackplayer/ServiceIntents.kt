package trackplayer

import android.content.Context
import android.content.Intent
import com.obrezo.app.TrackPlayerService

/** The intent of the media notification's close action: stops playback and the playback service. */
fun createServiceIntent(context: Context): Intent =
    Intent(context, TrackPlayerService::class.java).setAction(TrackPlayerService.ACTION_CLOSE)
