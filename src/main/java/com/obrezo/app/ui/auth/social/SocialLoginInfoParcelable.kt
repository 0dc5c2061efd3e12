package com.obrezo.app.ui.auth.social

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All four fields are non-null strings. (The build runs no Parcelize plugin, so the parceling
 * code is written here.)
 */
@Parcelize
data class SocialLoginInfoParcelable(
    val email: String,
    val provider: String,
    val token: String,
    val displayName: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(email, provider, token, displayName).forEach(dest::writeString)
    }

    companion object CREATOR : Parcelable.Creator<SocialLoginInfoParcelable> {
        override fun createFromParcel(source: Parcel) =
            SocialLoginInfoParcelable(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SocialLoginInfoParcelable>(size)
    }
}
