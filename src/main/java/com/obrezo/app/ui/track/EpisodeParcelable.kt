/*
 * Carries an episode's slug, start time, artists tagline, tracks and free flag across a Parcel in
 * one fixed order. The tracks are written as a count, followed by each track's own fields with no
 * class name. They are read back the same way through the track type's CREATOR.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class EpisodeParcelable(
    val slug: String?,
    val startAt: DateTime?,
    val artistsTagline: String?,
    val tracks: ArrayList<TrackWithContextParcelable>,
    val isFree: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as DateTime?,
        parcel.readString(),
        arrayListOf<TrackWithContextParcelable>().apply {
            val size = parcel.readInt()
            // Reads exactly as many tracks as the count written. A count of 0 gives an empty list,
            // never null.
            repeat(size) { add(TrackWithContextParcelable.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeSerializable(startAt)
        parcel.writeString(artistsTagline)
        parcel.writeInt(tracks.size)
        tracks.forEach {
            // Writing each track inline, without a class name, matches the CREATOR-based read in
            // the constructor.
            it.writeToParcel(parcel, flags)
        }
        // Stored as 1 or 0, and read back as true for any non-zero value.
        parcel.writeInt(if (isFree) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EpisodeParcelable> {
        override fun createFromParcel(parcel: Parcel): EpisodeParcelable = EpisodeParcelable(parcel)

        override fun newArray(size: Int): Array<EpisodeParcelable?> = arrayOfNulls(size)
    }
}
