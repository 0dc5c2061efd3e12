/*
 * Turns a billing Purchase2 into a PurchaseParcelable, copying skus into a new ArrayList. The
 * developer payload is rebuilt as a parcelable only when one is present; a null payload stays
 * null.
 */
@file:JvmName("PurchaseParcelableKt")

package com.obrezo.app.ui.premium

import app.billing2.Purchase2

fun Purchase2.toPurchaseParcelable(): PurchaseParcelable =
    PurchaseParcelable(
        ArrayList(skus),
        autoRenewing,
        orderId,
        purchaseTime,
        developerPayload?.let {
            DeveloperPayloadParcelable(
                memberId = it.memberId,
                nonce = it.nonce
            )
        },
        originalJson,
        purchaseToken,
        purchaseSignature,
    )
