package app.bringintoview

import app.player.ChildRequest
import app.requests.createViewSelectorParams

    /**
     * Brings the given child request into view for its owner.
     */
    class BringChildIntoViewJob(private val owner: ActionTask, private val request: ChildRequest) {
        /**
         * Suspends for as long as createViewSelectorParams does for this owner and request.
         */
        suspend fun run() {
            createViewSelectorParams(this.owner, this.request)
        }
    }
