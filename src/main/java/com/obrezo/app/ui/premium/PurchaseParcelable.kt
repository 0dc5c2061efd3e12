/*
 * Carries a purchase record across a Parcel so it can travel in a Bundle or Intent. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order. Each nullable Boolean,
 * Long and payload field is preceded by an int presence flag. Nullable strings rely on writeString
 * and readString carrying null themselves.
 */
package com.obrezo.app.ui.premium

import android.os.Parcel
import android.os.Parcelable

data class PurchaseParcelable(
    val skus: List<String>,
    val autoRenewing: Boolean?,
    val orderId: String?,
    val purchaseTime: Long?,
    val developerPayload: DeveloperPayloadParcelable?,
    val originalJson: String,
    val purchaseToken: String?,
    val purchaseSignature: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: autoRenewing = true writes 1 then 1, while null writes a single 0, so the reader
     * consumes one or two ints to match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(skus)
        if (autoRenewing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (autoRenewing) 1 else 0)
        }
        dest.writeString(orderId)
        if (purchaseTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(purchaseTime)
        }
        if (developerPayload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The payload writes its fields inline here, and createFromParcel reads them back
            // through DeveloperPayloadParcelable.CREATOR at the same position.
            developerPayload.writeToParcel(dest, flags)
        }
        dest.writeString(originalJson)
        dest.writeString(purchaseToken)
        dest.writeString(purchaseSignature)
    }

    class Creator : Parcelable.Creator<PurchaseParcelable> {
        override fun createFromParcel(parcel: Parcel): PurchaseParcelable {
            // Arguments are evaluated left to right, which keeps each flag read ahead of its value
            // read. The !! on skus and originalJson throws if either comes back null.
            return PurchaseParcelable(
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else DeveloperPayloadParcelable.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PurchaseParcelable?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseParcelable> = Creator()
    }
}
