package com.obrezo.app.ui.premium

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Bundles both product forms into one non-null navigation argument.
 */
@Parcelize
data class ProductDataParcelable(
    val productParcelable: ProductParcelable,
    val googleProductParcelable: GooglePlayProductParcelable,
) : Parcelable
