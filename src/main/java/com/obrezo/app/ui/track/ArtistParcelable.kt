/*
 * Carries an artist's id, name and short biography across a Parcel. The fields are written and
 * read in one fixed order. The nullable id is preceded by an int flag, because a long cannot hold
 * null.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable

data class ArtistParcelable(
    val id: Long?,
    val name: String?,
    val shortBiography: String?
) : Parcelable {

    /**
     * Reads must follow the same order as writeToParcel. A flag of 0 means no long follows and the
     * id is null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
        parcel.writeString(shortBiography)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<ArtistParcelable> {
        override fun createFromParcel(parcel: Parcel): ArtistParcelable = ArtistParcelable(parcel)

        override fun newArray(size: Int): Array<ArtistParcelable?> = arrayOfNulls(size)
    }
}
