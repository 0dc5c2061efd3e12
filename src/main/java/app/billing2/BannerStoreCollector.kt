/*
 * Collects the presenter's user-context flow, passing each value to a DispatchingCollector wrapped
 * in a FlowCollectorAdapter.
 */
package app.billing2

import app.auth.FlowCollectorAdapter
import app.likes.DispatchingCollector

class BannerStoreCollector(private val presenter: DiscountBannerPresenter) {
    suspend operator fun invoke() = presenter.userContextManager.flow.collect(FlowCollectorAdapter(DispatchingCollector(presenter, 21), 16))
}
