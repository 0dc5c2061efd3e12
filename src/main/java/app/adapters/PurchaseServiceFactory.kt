/*
 * Builds one of two objects from four providers, chosen by kind: 0 gives a PlayerContextTracker,
 * and any other value gives a PromotionBannerManager with a new AppScope.
 */
package app.adapters

import inject.Factory
import inject.Provider
import player.PlayerContextHolder
import player.PlayerContextTracker
import player.PlayerScope
import player.TrackPlayerInfoStream
import premium.BannerConcealer
import premium.DiscountCalculator
import premium.ProductDataExtractor
import premium.PromotionBannerManager
import scopes.AppScope
import app.bootstrap.UserContextManager

class PurchaseServiceFactory(
    obj: Any?,
    @JvmField val firstProvider: Provider,
    @JvmField val secondProvider: Provider,
    @JvmField val thirdProvider: Provider,
    @JvmField val fourthProvider: Provider,
    @JvmField val kind: Int
) : Factory {
    /**
     * Each call asks all four providers again and builds a new instance. Provider positions must
     * match the constructor argument types, since a mismatch throws ClassCastException when get()
     * runs.
     */
    override fun get(): Any? =
        when (kind) {
            0 -> {
                PlayerContextTracker(
                    firstProvider.get() as PlayerContextHolder,
                    secondProvider.get() as TrackPlayerInfoStream,
                    thirdProvider.get() as UserContextManager,
                    fourthProvider.get() as PlayerScope
                )
            }

            else -> {
                PromotionBannerManager(
                    firstProvider.get() as UserContextManager,
                    secondProvider.get() as ProductDataExtractor,
                    thirdProvider.get() as DiscountCalculator,
                    fourthProvider.get() as BannerConcealer,
                    AppScope()
                )
            }
        }
}
