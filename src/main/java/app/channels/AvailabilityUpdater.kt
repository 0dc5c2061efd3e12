/*
 * Builds observer lambdas that keep a shared ChannelAvailability LiveData in step with either the
 * channels list state or the shows list state. Any state that is not a list, or a list with no
 * rows, sets UNAVAILABLE. When rows exist, UNAVAILABLE becomes OFF and any other value is left as
 * it is.
 */
package app.channels

import androidx.lifecycle.MutableLiveData
import app.availability.ChannelAvailability
import app.shows.ShowsListState
import app.shows.ShowsState

// The toggle stays available only while the list shows at least one channel row.
internal fun channelsStateObserver(stateView: MutableLiveData<ChannelAvailability>) =
    { value: ChannelsUiState ->
        stateView.value =
            when (value) {
                is ChannelsUiState.ChannelsUpdated -> {
                    val anyVisible =
                        value.items.any { item -> item is ChannelItem || item is EditableChannelItem }

                    if (anyVisible) {
                        // Coming back from UNAVAILABLE always lands on OFF, so an ON survives list
                        // refreshes but not a list that went empty.
                        if (stateView.value == ChannelAvailability.UNAVAILABLE) ChannelAvailability.OFF else stateView.value
                    } else {
                        ChannelAvailability.UNAVAILABLE
                    }
                }

                else -> ChannelAvailability.UNAVAILABLE
            }
    }

/**
 * Same rule for shows: any state other than a ShowsListState counts as empty.
 */
internal fun showsStateObserver(stateView: MutableLiveData<ChannelAvailability>) =
    { value: ShowsState ->
        val listState = value as? ShowsListState
        stateView.value =
            if (listState != null && listState.items.isNotEmpty()) {
                if (stateView.value == ChannelAvailability.UNAVAILABLE) ChannelAvailability.OFF else stateView.value
            } else {
                ChannelAvailability.UNAVAILABLE
            }
    }
