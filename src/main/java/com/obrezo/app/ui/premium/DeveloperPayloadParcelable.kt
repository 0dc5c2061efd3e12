/*
 * Carries a member id and a nonce across a Parcel as two longs.
 */
package com.obrezo.app.ui.premium

import android.os.Parcel
import android.os.Parcelable

data class DeveloperPayloadParcelable(
    val memberId: Long,
    val nonce: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeveloperPayloadParcelable> =
            object : Parcelable.Creator<DeveloperPayloadParcelable> {
                // Reads the longs in the order writeToParcel writes them, memberId then nonce;
                // swapping either side would silently exchange the two values.
                override fun createFromParcel(source: Parcel): DeveloperPayloadParcelable {
                    return DeveloperPayloadParcelable(
                        source.readLong(),
                        source.readLong()
                    )
                }

                // Only allocates a null-filled array of the requested size for the Parcelable
                // framework.
                override fun newArray(size: Int): Array<DeveloperPayloadParcelable?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(memberId)
        writeLong(nonce)
    }
}
