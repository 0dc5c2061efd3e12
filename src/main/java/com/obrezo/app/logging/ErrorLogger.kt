package com.obrezo.app.logging

import app.cache2.ImageQuality
import com.obrezo.app.ui.track.TrackDialogDataParcelable

/** Lookups of the track dialog's data. */
object ErrorLogger {
    /** The track's own default image template, or null when it has none. */
    @JvmStatic
    fun getImagePath(data: TrackDialogDataParcelable): String? = data.images?.get(ImageQuality.DEFAULT.key)
}
