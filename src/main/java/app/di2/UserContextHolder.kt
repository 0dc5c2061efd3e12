package app.di2

import app.bootstrap.UserContextManager
import app.billing2.FreePass
import app.billing2.NotAllowed
import app.billing2.DrariViaEvent as NullableRecord
import app.billing2.Pending
import app.billing2.PassState

class UserContextHolder(
    val userContextManager: UserContextManager
) {
    companion object {
        @JvmStatic
        fun extractPlan(billingRecord: NullableRecord?): PassState? {
            // FreePass and NotAllowed yield drariVia and Pending yields readyPass. Any other
            // record, including null, gives null.
            return when (billingRecord) {
                is FreePass -> billingRecord.drariVia
                is NotAllowed -> billingRecord.drariVia
                is Pending -> billingRecord.readyPass
                else -> null
            }
        }
    }
}
