/*
 * Keeps one member's subscription list in memory and stores it as JSON in a settings store, under
 * the "subscriptions" key, with the owning member id under "subscriptionsMemberId".
 * getSubscriptions reads storage only on its first call, and only if no clear or save has run
 * before it. After that, the in-memory state flow is the only source, and its value is returned
 * only for the member it was loaded or saved for. The subscriptions StateFlow shows observers the
 * same list. A mutex orders storage writes and changes to the loaded flag.
 */
package app.drarivia

import app.billing2.Subscription
import app.logfile.TaggedLogger
import app.util3.subscriptionsDto
import app.util3.toSubscription
import com.obrezo.framework.networking.dataTransferObjects.SubscriptionDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nf.r_2
import storage.SettingsStore

class LocalMemberSubscriptionDataSourceImpl(
    private val keyValueStore: SettingsStore,
    private val subscriptionsDtoAdapter: r_2<List<SubscriptionDto>>,
) {
    private val logger = TaggedLogger("LocalMemberSubscriptionDataSourceImpl")
    private val mutableSyncLock = Mutex()
    private val subscriptionsFlow = MutableStateFlow<List<Subscription>?>(null)
    val subscriptions: StateFlow<List<Subscription>?> = subscriptionsFlow
    private var lastMemberId: Long? = null
    // True once storage has been read, written or cleared.
    private var loaded = false

    suspend fun clear() {
        lastMemberId = null
        mutableSyncLock.withLock {
            keyValueStore.dataStore.remove("subscriptions")
            keyValueStore.dataStore.remove("subscriptionsMemberId")
            loaded = true
        }
        subscriptionsFlow.value = null
    }

    suspend fun getSubscriptions(forMemberId: Long): List<Subscription>? {
        mutableSyncLock.withLock {
            if (!loaded) {
                loadSubscriptions(forMemberId)
                loaded = true
            }
        }
        // A list cached for member 5 gives null to a request for member 7.
        return subscriptionsFlow.value
            .takeIf { lastMemberId == forMemberId }
    }

    suspend fun loadSubscriptions(forMemberId: Long) {
        val json = keyValueStore.dataStore.getString("subscriptions") ?: return
        val storedMemberId = keyValueStore.getLong("subscriptionsMemberId") ?: return

        // A list stored for a different member is left in storage, and the cache stays empty.
        if (storedMemberId != forMemberId) return

        val dtos = try {
            subscriptionsDtoAdapter.a(json)
        } catch (ignored: Exception) {
            logger.e("Error parsing JSON for subscriptions: $json", ignored)
            null
        }
        // If parsing fails, dtos is null and neither lastMemberId nor the flow changes.
        // getSubscriptions still sets loaded, so it does not read storage again.
        dtos?.map { toSubscription(it) }?.let {
            lastMemberId = forMemberId
            subscriptionsFlow.value = it
        }
    }

    suspend fun saveSubscriptions(
        memberId: Long,
        subscriptions: List<Subscription>?
    ) {
        // The in-memory state is updated before the lock is taken, so observers see the new list
        // before storage is written.
        lastMemberId = memberId
        subscriptionsFlow.value = subscriptions
        mutableSyncLock.withLock {
            keyValueStore.putLong(memberId, "subscriptionsMemberId")
            if (subscriptions != null) {
                val subscriptionsDto = subscriptions.map {
                    subscriptionsDto(it)
                }
                val subscriptionsDtoJson = subscriptionsDtoAdapter.d(subscriptionsDto)
                keyValueStore.dataStore.putString("subscriptions", subscriptionsDtoJson)
            } else {
                // A null list removes only the JSON and keeps the member id, so a later load
                // returns at the missing "subscriptions" key.
                keyValueStore.dataStore.remove("subscriptions")
            }
            loaded = true
        }
    }
}
