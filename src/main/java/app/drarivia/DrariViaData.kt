/*
 * Holds a member id, a device id and a pass state together.
 */
package app.drarivia

import app.billing2.PassState

data class DrariViaData(
    val memberId: Long,
    val deviceId: String,
    val drariVia: PassState,
)
