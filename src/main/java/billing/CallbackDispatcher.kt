/*
 * Routes one asynchronous result to a target chosen by kind. Billing responses either complete a
 * product-details job or go to a SwitchingProvider. Font results go either to a SharedHandler or
 * to every callback waiting on a font key.
 */
package billing

import app.adapter.ObjectDispatcher
import app.pool.ResultCallback
import app.shared.SwitchingProvider
import app.cache.SharedHandler
import jobs.CancellableJob
import java.util.ArrayList
import collection.KeyedMap
import fonts.FontLoadResult
import fonts.FontRequestRegistry

class CallbackDispatcher(
    val target: Any?,
    val kind: Int,
) : ResultCallback {

    override fun accept(p1: Any?) {
        when (kind) {
            0 -> {
                val target_ = this.target as ObjectDispatcher
                val success = p1 as BillingResponse
                val productDetailsList: MutableList<ProductItemDetails> = ArrayList()
                val queriedProduct: MutableList<String> = ArrayList()

                val job = target_.target as CancellableJob<ProductDetailsResult>
                // The job always completes with an empty product list, whatever the response says.
                job.complete(ProductDetailsResult(success, productDetailsList))
                return
            }
            1 -> {
                val target_ = this.target as SwitchingProvider
                target_.submitEvent(p1 as BillingResponse)
                return
            }
            2 -> {
                val target_ = this.target as SharedHandler
                var success: FontLoadResult? = p1 as FontLoadResult?
                
                if (success == null) {
                    // A missing font result is replaced by a FontLoadResult with code -3, so the
                    // handler never receives null.
                    success = FontLoadResult(-3)
                }
                target_.onFontResult(success)
                
                return
            }
            else -> {
                val success = p1 as FontLoadResult?
                
                val list: MutableList<Any?>
                val lock = FontRequestRegistry.lock
                synchronized(lock) {
                    val pending: KeyedMap<String, MutableList<Any?>?> = FontRequestRegistry.pendingCallbacks
                    // Here target is the request key; with no pending list, the method returns
                    // without calling anything.
                    list = pending.get(target as String) ?: return
                    // Because the list is removed under the lock, each waiting list is delivered
                    // once, even if results for the same key arrive twice.
                    pending.remove(target as String)
                }
                // Callbacks run after the lock is released, and each receives the same result,
                // which may be null.
                for (i in list.indices) {
                    val callback = list.get(i) as ResultCallback
                    callback.accept(success)
                }
                
                return
            }
        }
    }
}
