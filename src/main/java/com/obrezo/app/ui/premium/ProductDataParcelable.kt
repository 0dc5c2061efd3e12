/*
 * Packs a ProductParcelable and a GooglePlayProductParcelable into one Parcelable by writing and
 * reading each part in turn.
 */
package com.obrezo.app.ui.premium

import android.os.Parcelable
import android.os.Parcel

data class ProductDataParcelable(
    val productParcelable: ProductParcelable,
    val googleProductParcelable: GooglePlayProductParcelable,
) : Parcelable {
    // Written by hand (the build has no parcelize compiler plugin): the two parts in order.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both parts share one parcel, so each must read back exactly what it wrote, or the second
        // part reads from the wrong position.
        productParcelable.writeToParcel(dest, flags)
        googleProductParcelable.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductDataParcelable> {
            // Reads in the order writeToParcel writes: the product first, then the Google Play
            // part.
            override fun createFromParcel(source: Parcel) =
                ProductDataParcelable(ProductParcelable.CREATOR.createFromParcel(source), GooglePlayProductParcelable.CREATOR.createFromParcel(source))
            override fun newArray(size: Int) = arrayOfNulls<ProductDataParcelable>(size)
        }
    }
}
