/*
 * Overrides j so that, each time it is called, the builder's i is replaced by a new o1 built from
 * the context and diskCacheSizeBytes.
 */
package com.obrezo.app.dependencyinjection.features

import C.o1
import I3.q_2
import android.content.Context
import app.dispatch3.b_2
import com.bumptech.glide.g

class DIGlideModule : b_2() {
    override fun j(context: Context, builder: g) {
        // 1024 * 1024 * 24 = 25,165,824, well inside Int range before toLong widens it.
        val diskCacheSizeBytes = 1024 * 1024 * 24 // 24 MB
        builder.i = o1(q_2(context), diskCacheSizeBytes.toLong(), 6)
    }
}
