/*
 * Wraps one Moshi instance, which the reader uses to decode stored JSON.
 */
package app.playercontext

import com.squareup.moshi.Moshi

class MoshiHolder constructor(
    val moshi: Moshi
)
