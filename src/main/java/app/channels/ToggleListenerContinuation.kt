/*
 * Turns track-info updates on or off for this view model by adding or removing its follow listener
 * on the track manager, then rebuilds items.
 */
package app.channels

suspend fun ChannelsViewModel.toggleListenerContinuation(enable: Boolean) {
        with(this) {
            val followListener = getFollowListener

            listenForUpdates = enable
            if (enable) {
                viewModelTrackManager().apply {
                    listeners = listeners.toMutableSet().apply { add(followListener) }
                    scheduleRefresh()
                }
            } else {
                val manager = viewModelTrackManager()
                manager.listeners = manager.listeners.toMutableSet().apply { remove(followListener) }
                // When no listener remains, the stream callback is detached and the refresh job is
                // cancelled and cleared, so nothing keeps refreshing.
                if (manager.listeners.isEmpty()) {
                    with(manager) {
                        trackInfoStream.removeListener(ObserverFunctionAdapter(listenerCallback))
                        refreshJob?.cancel()
                        refreshJob = null
                    }
                }
            }
        }

        buildItems()
    }
