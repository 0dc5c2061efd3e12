/*
 * Parcelable wrapper for a billing Product, plus converters between ProductData and
 * ProductDataParcelable. writeToParcel writes the fifteen Product fields with writeValue in a
 * fixed order. CREATOR reads fifteen values back and casts them by position, so both sides must
 * keep the same order and count. termUnit travels as its enum name and is restored with valueOf.
 */
package com.obrezo.app.ui.premium

import android.os.Parcel
import android.os.Parcelable
import app.billing2.GooglePlayProduct
import app.billing2.Product
import app.billing2.ProductData
import app.billing2.TermUnit

/** A plan's product as a navigation argument (written field by field, in the order of [Product]). */
data class ProductParcelable(val product: Product) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(product) {
        listOf(productId, price, type, priceMicros, currencyCode, label, description, rawProduct, termUnit?.name, termDuration,
            subscriptionPeriodISO8601, trialPeriodISO8601, trial, popular, sku).forEach(dest::writeValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductParcelable> {
            override fun createFromParcel(source: Parcel): ProductParcelable {
                // writeValue tags each value with its type, so a null field reads back as null and
                // the casts to nullable types hold.
                val v = List(15) { source.readValue(ProductParcelable::class.java.classLoader) }
                // For example, v[3] is priceMicros and v[8] is the termUnit name. Reordering
                // either side would throw a ClassCastException, or silently swap two fields of the
                // same type.
                return ProductParcelable(Product(v[0] as String?, v[1] as String?, v[2] as String?, v[3] as Long?, v[4] as String?, v[5] as String?,
                    v[6] as String?, v[7] as String?, (v[8] as String?)?.let(TermUnit::valueOf), v[9] as Int?, v[10] as String?, v[11] as String?,
                    v[12] as Boolean?, v[13] as Boolean?, v[14] as String?))
            }
            override fun newArray(size: Int) = arrayOfNulls<ProductParcelable>(size)
        }
    }
}

/**
 * This wraps the product and copies the Google Play product's nine fields into
 * GooglePlayProductParcelable. toProductData below rebuilds both in the same argument order.
 */
fun ProductData.toParcelable() = ProductDataParcelable(ProductParcelable(product), googleProduct.let {
    GooglePlayProductParcelable(it.sku, it.price, it.type, it.priceMicros, it.currencyCode, it.title, it.description, it.subscriptionPeriod, it.trialPeriodDays)
})

/**
 * Another name for toParcelable; it returns the same result.
 */
fun ProductData.toProductDataParcelable() = toParcelable()

fun ProductDataParcelable.toProductData() = ProductData(productParcelable.product, googleProductParcelable.let {
    GooglePlayProduct(it.sku, it.price, it.type, it.priceMicros, it.currencyCode, it.title, it.description, it.subscriptionPeriod, it.trialPeriodDays)
})
