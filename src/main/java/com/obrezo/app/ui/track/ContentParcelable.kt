/*
 * Carries playback content across a Parcel and turns it back into a Content with toContent. The
 * asset list is written as a presence flag and a count, followed by each asset's own fields
 * inline. The interactive flag is an int, and both durations are Java-serialized.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable
import app.cache2.AudioAsset
import app.cache2.Content
import org.joda.time.Duration

data class ContentParcelable(
    val audioAssets: List<AudioAssetParcelable>?,
    val interactive: Boolean,
    val length: Duration?,
    val playheadOffset: Duration?
) : Parcelable {

    /**
     * A leading 0 means the list was null. Otherwise a count follows, and each asset is read in
     * place by its Parcel constructor.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val items = arrayListOf<AudioAssetParcelable>()
            repeat(size) {
                items.add(AudioAssetParcelable(parcel))
            }
            items
        },
        parcel.readInt() != 0,
        parcel.readSerializable() as Duration?,
        parcel.readSerializable() as Duration?
    )

    fun toContent(): Content {
        // Keeps the asset order. A null list stays null instead of becoming empty.
        val assets = audioAssets?.map { AudioAsset(it.size, it.uri) }
        return Content(assets, interactive, length, playheadOffset)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (audioAssets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // With two assets that have sizes, the parcel holds 1, 2, and then for each asset 1,
            // its size and its URI.
            parcel.writeInt(audioAssets.size)
            for (asset in audioAssets) {
                asset.writeToParcel(parcel, flags)
            }
        }
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (interactive) 1 else 0)
        parcel.writeSerializable(length)
        parcel.writeSerializable(playheadOffset)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContentParcelable> {
        override fun createFromParcel(parcel: Parcel): ContentParcelable = ContentParcelable(parcel)

        override fun newArray(size: Int): Array<ContentParcelable?> = arrayOfNulls(size)
    }
}
