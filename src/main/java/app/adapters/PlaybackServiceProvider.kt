/*
 * Builds one of three objects by index from four providers, read in order and cast per case. The
 * subscription and data-source branches also build a freshness helper locally rather than taking
 * one from a provider. The first gets a fixed one-day CacheFreshness, and the last gets a
 * FreshCachedValue built from the injected RefreshInterval. The last branch passes one
 * SettingsStore instance to both the freshness helper and the data source.
 */
package app.adapters

import app.account.MemberSubscriptionRepository
import app.billing2.RefreshInterval
import app.billing2.SubscriptionStatusManager
import app.di.PlaybackEndUseCase
import app.freshcache.FreshCachedValue
import freshness.CacheFreshness
import app.member.DrataDexSync
import app.model.state.EmptyCoroutineScope
import app.ping.PingRepository
import app.playlists3.PlaylistsStateMachine
import app.premiumkey.PremiumServiceKeyProvider
import app.drarivia.LocalDrariViaDataSourceImpl
import app.drarivia.dto.DrariViaDtoAdapter
import app.routines.RoutineRepository
import storage.SettingsStore
import org.joda.time.Duration
import player.PlayerContextHolder
import rf.b_2
import rf.c_2

/**
 * Factory: PlaybackServiceProvider
 *
 * Creates, depending on [index]:
 * - 0: SubscriptionStatusManager (subscription status)
 * - 1: PlaybackEndUseCase
 * - otherwise: LocalDrariViaDataSourceImpl (premium pass data source)
 */
class PlaybackServiceProvider(
    @Suppress("UNUSED_PARAMETER") ignored: Any?,
    @JvmField val firstProvider: c_2<*>,
    @JvmField val secondProvider: c_2<*>,
    @JvmField val thirdProvider: c_2<*>,
    @JvmField val fourthProvider: c_2<*>,
    @JvmField val index: Int
) : b_2<Any> {

    /**
     * Any index other than 0 or 1 builds the data source. Each call reads the chosen case's
     * providers again and creates new helper objects.
     */
    override fun get(): Any = when (index) {
        0 -> {
            // Casts run from first to fourth, so a wrongly wired slot fails at its own cast, and
            // the providers after it are never read.
            val memberSubscriptionRepository = firstProvider.get() as MemberSubscriptionRepository
            val premiumServiceKeyProvider = secondProvider.get() as PremiumServiceKeyProvider
            val pingRepository = thirdProvider.get() as PingRepository
            val applicationCoroutineScope = fourthProvider.get() as EmptyCoroutineScope
            // Subscription status is considered fresh for one day.
            val cacheFreshness = CacheFreshness(Duration.standardDays(1L))
            // Argument order differs from read order: the locally built freshness value goes
            // fourth, and the coroutine scope, which was read fourth, is passed last.
            SubscriptionStatusManager(
                memberSubscriptionRepository,
                premiumServiceKeyProvider,
                pingRepository,
                cacheFreshness,
                applicationCoroutineScope
            )
        }

        // Nothing is created locally in this branch; the four provider results go straight into
        // the constructor in slot order.
        1 -> PlaybackEndUseCase(
            firstProvider.get() as PlayerContextHolder,
            secondProvider.get() as RoutineRepository,
            thirdProvider.get() as DrataDexSync,
            fourthProvider.get() as PlaylistsStateMachine
        )

        else -> {
            val settingsStore = firstProvider.get() as SettingsStore
            val drariViaDtoAdapter = secondProvider.get() as DrariViaDtoAdapter
            val refreshInterval = thirdProvider.get() as RefreshInterval
            val coroutineScope = fourthProvider.get() as EmptyCoroutineScope
            // Both arms of this when yield refreshInterval.interval, so the type field does not
            // change the value passed on; for example, type 0 and type 3 give the same interval.
            val interval = when (refreshInterval.type) {
                0 -> refreshInterval.interval
                else -> refreshInterval.interval
            }
            // The helper receives the same SettingsStore instance that the data source gets below,
            // along with the literal name string and the injected scope.
            val drariViaFreshness = FreshCachedValue(
                interval,
                settingsStore,
                "drariViaUpdateTimestamp",
                coroutineScope
            )
            // The data source receives the FreshCachedValue built just above, so each data source
            // from this provider has its own helper instance.
            LocalDrariViaDataSourceImpl(settingsStore, drariViaDtoAdapter, drariViaFreshness)
        }
    }

}
