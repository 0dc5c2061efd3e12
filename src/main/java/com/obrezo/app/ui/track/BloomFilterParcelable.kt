/*
 * Carries four values across a Parcel: three ints and a nullable LongArray. equals and hashCode
 * are written by hand because the data-class versions would compare the array by reference. With
 * these overrides, two instances holding distinct arrays with the same elements are equal and hash
 * alike.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable

data class BloomFilterParcelable(val size: Int, val hashes: Int, val seed: Int, val bits: LongArray?) : Parcelable {

    /**
     * createLongArray returns null when a null array was written, so bits keeps its nullability
     * across the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createLongArray()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BloomFilterParcelable

        val otherBits = other.bits

        if (size != other.size) return false
        if (hashes != other.hashes) return false
        if (seed != other.seed) return false
        // Both arrays null counts as equal. Only one null counts as unequal. Otherwise the arrays
        // are compared element by element.
        if (bits != null) {
            if (otherBits == null) return false
            if (!bits.contentEquals(otherBits)) return false
        } else if (otherBits != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = size
        result = 31 * result + hashes
        result = 31 * result + seed
        // A null array contributes 0, and equal contents give equal hashes, which keeps this
        // consistent with equals.
        result = 31 * result + (bits?.contentHashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        parcel.writeInt(hashes)
        parcel.writeInt(seed)
        parcel.writeLongArray(bits)
    }

    companion object CREATOR : Parcelable.Creator<BloomFilterParcelable> {
        override fun createFromParcel(parcel: Parcel): BloomFilterParcelable = BloomFilterParcelable(parcel)

        override fun newArray(size: Int): Array<BloomFilterParcelable?> = arrayOfNulls(size)
    }
}
