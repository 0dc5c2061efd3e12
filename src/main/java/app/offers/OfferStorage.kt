package app.offers

import app.keyvalue.KeyValueStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

/** When the member last closed the premium offer banner (kept on the device). */
class OfferStorage(private val storage: KeyValueStorage, val dispatcher: CoroutineDispatcher) {
    fun date(): Flow<DateTime?> = flow { emit(storage.getString(BANNER_HIDDEN_AT)?.let(DateTime::parse)) }

    suspend fun hideBanner(at: DateTime) = storage.putString(BANNER_HIDDEN_AT, at.toString())

    companion object {
        const val BANNER_HIDDEN_AT = "offer_banner_hidden_at"
    }
}
