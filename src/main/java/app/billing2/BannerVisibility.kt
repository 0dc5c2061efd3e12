package app.billing2

import app.offers.OfferStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class BannerVisibility(
    private val config: ReminderInterval,
    val repository: OfferStorage
) {
    // The banner stays active until the configured duration has passed since the stored date.
    suspend fun isBannerActive(): Boolean {
        // Storage is read on its own dispatcher; only the first emitted date counts, and none
        // means inactive.
        val createdAt = withContext(repository.dispatcher) {
            repository.date().first()
        } ?: return false

        val expiration = createdAt.plus(config.getInterval())

        return expiration?.isAfterNow() == true
    }
}
