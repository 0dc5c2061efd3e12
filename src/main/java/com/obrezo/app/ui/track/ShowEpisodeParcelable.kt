/*
 * Bundles a show, one of its episodes and an optional channel id into one Parcelable. The show and
 * episode write themselves inline through their own writeToParcel and are read back by their own
 * CREATORs in the same order, so the reader must follow the writer's order exactly.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable

data class ShowEpisodeParcelable(
    val show: ShowParcelable,
    val episode: EpisodeParcelable,
    val channelId: Long?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        show.writeToParcel(parcel, flags)
        episode.writeToParcel(parcel, flags)
        // A Parcel has no null long, so a 0 or 1 flag goes first, and createFromParcel reads that
        // flag before deciding whether a long follows.
        if (channelId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(channelId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowEpisodeParcelable> {
        override fun createFromParcel(parcel: Parcel): ShowEpisodeParcelable {
            return ShowEpisodeParcelable(
                ShowParcelable.CREATOR.createFromParcel(parcel),
                EpisodeParcelable.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }
            )
        }

        override fun newArray(size: Int): Array<ShowEpisodeParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
