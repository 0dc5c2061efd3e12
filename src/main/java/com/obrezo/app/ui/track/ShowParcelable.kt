/*
 * Holds a show's id, name and slug as a Parcelable. The parcel stores the id first and then name
 * and slug, which is not constructor order, so the reader reads the id into a local before
 * building the object.
 */
package com.obrezo.app.ui.track

import android.os.Parcel
import android.os.Parcelable

data class ShowParcelable(
    val name: String?,
    val slug: String?,
    val id: Long
) : Parcelable {
    /**
     * Mixes id, name and slug with a factor of 31, counting a null string as 0. It uses the same
     * three fields as the generated equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (slug?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowParcelable(id=$id, name=$name, slug=$slug)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(slug)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowParcelable> {
        override fun createFromParcel(parcel: Parcel): ShowParcelable {
            val id = parcel.readLong()
            return ShowParcelable(
                parcel.readString(),
                parcel.readString(),
                id
            )
        }

        override fun newArray(size: Int): Array<ShowParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
