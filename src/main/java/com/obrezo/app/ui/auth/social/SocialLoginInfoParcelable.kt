/*
 * Holds four non-null social-login strings as a Parcelable so they can travel in a Bundle.
 */
package com.obrezo.app.ui.auth.social

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SocialLoginInfoParcelable(
    val email: String,
    val provider: String,
    val token: String,
    val displayName: String,
) : Parcelable
