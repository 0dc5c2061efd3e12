/*
 * Builds the account banner state for the My Account screen from the signed-in member and the
 * given account type, then hands it to the owner's loginState through k. run reads the member
 * session once, derives a display name and a guest flag, reads the current discount offer, and
 * picks one of three banner states by account type.
 */
package app.settings.ui

import account.extractMember
import app.billing2.DiscountBannerPresenter
import app.billing2.FreePass
import app.billing2.DrariViaEvent
import app.billing2.PremiumSubscription
import app.bootstrap.GuestContext

class BannerUpdater(private val owner: MyAccountViewModel, private val accountType: DrariViaEvent) {

    suspend fun run() {
        val mediaSession = owner.getMemberSso()
        val memberInfo = extractMember(mediaSession)
        val name: String
        if (memberInfo != null) {
            val first = memberInfo.firstName
            val last = memberInfo.lastName
            val full: String?
            if (!(first == null || first.isBlank()) && !(last == null || last.isBlank())) {
                full = "$first $last"
                name = full.trim()
            } else {
                name = memberInfo.email ?: ""
            }
        } else {
            name = ""
        }

        val isUnregistered = mediaSession is GuestContext

        val notifyStream = owner.onBannerUpdateUseCase
        val notificationManager = notifyStream.getTarget() as DiscountBannerPresenter
        val flow = notificationManager.getBannerFlow()
        // Reads the offer's current value once rather than collecting the flow, so a later offer
        // change does not rebuild this state.
        val offer = flow.value

        val myClass = accountType
        val state: MediaSource

        // PremiumSubscription is checked before FreePass, and any other account type gets the
        // non-premium banner.
        if (myClass is PremiumSubscription) {
            state = PremiumBannerState(name)
        } else {
            if (myClass is FreePass) {
                val pass = myClass.drariVia
                state = DrariViaActiveBannerState(name, isUnregistered, pass.currentDay, pass.durationDays, offer)
            } else {
                state = NonPremiumBannerState(name, isUnregistered, offer)
            }
        }

        owner.loginState.k(state)
    }
}
