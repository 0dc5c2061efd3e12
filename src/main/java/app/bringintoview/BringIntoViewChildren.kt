package app.bringintoview

import app.callbacks.DispatchingThunk
import app.geometry.CreationExtrasProvider
import app.requests.createViewSelectorParams
import app.vectors.MutableNodeVector

    /**
     * Holds the registered child requests and brings each of them into view
     * for the given bounds.
     */
    class BringIntoViewChildren {
        val childRequests = MutableNodeVector<ChannelFilterWithChannels>(arrayOfNulls(16))

        /**
         * Children are handled in registration order, index 0 first, and each call can suspend, so
         * one child finishes before the next starts.
         */
        suspend fun bringChildrenIntoView(bounds: CreationExtrasProvider) {
            // Items and size are read once, before the first suspension
            val items = this.childRequests.items
            val size = this.childRequests.size
            for (i in 0 until size) {
                // Only indices below size are read, so the null slots beyond size in the backing
                // array are never cast.
                val childRequest = items[i] as ChannelFilterWithChannels
                createViewSelectorParams(childRequest, DispatchingThunk(bounds, 8))
            }
        }
    }
