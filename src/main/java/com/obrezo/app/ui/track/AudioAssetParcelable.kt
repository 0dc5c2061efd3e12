/*
 * Carries an audio asset's size and URI across a Parcel. The nullable size is preceded by an int
 * presence flag, and the URI goes through Java serialization, which also handles null.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable
import java.net.URI

data class AudioAssetParcelable(val size: Long?, val uri: URI?) : Parcelable {

    /**
     * Reads the flag, the optional long and then the serialized URI, in the same order
     * writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readSerializable() as URI?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(size)
        }
        // URI is Serializable, so it is written as a serialized object and not as a string.
        parcel.writeSerializable(uri)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioAssetParcelable> {
        override fun createFromParcel(parcel: Parcel): AudioAssetParcelable = AudioAssetParcelable(parcel)

        override fun newArray(size: Int): Array<AudioAssetParcelable?> = arrayOfNulls(size)
    }
}
