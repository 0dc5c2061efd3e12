/*
 * Moves a store product's pricing and descriptive fields through a Parcel. createFromParcel reads
 * the values back in the exact order writeToParcel writes them: seven strings and one long,
 * followed by an optional trial length.
 */
package com.obrezo.app.ui.premium

import android.os.Parcel
import android.os.Parcelable

data class GooglePlayProductParcelable(
    val sku: String,
    val price: String,
    val type: String,
    val priceMicros: Long,
    val currencyCode: String,
    val title: String,
    val description: String,
    val subscriptionPeriod: String,
    val trialPeriodDays: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePlayProductParcelable> =
            object : Parcelable.Creator<GooglePlayProductParcelable> {
                override fun createFromParcel(source: Parcel): GooglePlayProductParcelable {
                    return GooglePlayProductParcelable(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readLong(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt().let { int -> if (int == 0) null else source.readInt() }
                    )
                }

                override fun newArray(size: Int): Array<GooglePlayProductParcelable?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(sku)
        writeString(price)
        writeString(type)
        writeLong(priceMicros)
        writeString(currencyCode)
        writeString(title)
        writeString(description)
        writeString(subscriptionPeriod)
        // A presence flag is written before the value because a plain int cannot carry null: null
        // becomes 0, while 14 days becomes 1 and then 14.
        trialPeriodDays.let { days ->
            if (days == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(days)
            }
        }
    }
}
