/*
 * Listens for premium access changes. The repository's premiumAccess flow is wrapped in OffsetFlow
 * with 2 and in MappedPremiumAccessFlow with 0, passed through l_2.f, and collected into an
 * ActionTask built with the owner and 0.
 */
package app.settings.ui

import Yf.l_2
import app.auth.OffsetFlow
import premium.MappedPremiumAccessFlow

class PremiumAccessObserver(private val owner: MyAccountViewModel) {

    suspend fun run() {
        val flow = owner.onPremiumAccessUpdateUseCase.repository.premiumAccess
        val myFlow = OffsetFlow(flow, 2)
        val flowSimpleMap = l_2.f(MappedPremiumAccessFlow(myFlow, 0))
        val collector = ActionTask(owner, 0)
        flowSimpleMap.collect(collector)
    }
}
