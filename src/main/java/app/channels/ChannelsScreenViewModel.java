/*
 * Channels view model that mirrors the parent's channels state into state2 through an
 * AvailabilityUpdater. While that state equals ToggleState.ON, it turns each channel into an
 * EditableChannelItem instead of using the parent's UI model.
 */
package app.channels;

import androidx.lifecycle.MediatorLiveData;
import app.core2.ComponentDispatcher;
import app.cache2.ChannelWithTrackInfo;
import app.debug.MultiFactory;
import app.toggle.ToggleState;

public final class ChannelsScreenViewModel extends ChannelsViewModel {
    public MultiFactory multiFactory;
    public ComponentDispatcher componentDispatcher;
    public final MediatorLiveData stateView;
    /**
     * Initialized before the constructor body runs, so it already exists when the source is added.
     * stateView points to the same object.
     */
    public final MediatorLiveData state2 = new MediatorLiveData();

    public ChannelsScreenViewModel() {
        MediatorLiveData liveState = state2;
        // Every change to getChannelsState() reaches this observer, which updates liveState
        // through the updater created with 0 as its last argument.
        liveState.addSource(getChannelsState(), new StateObserver(new AvailabilityUpdater(liveState, this, 0)));
        stateView = liveState;
    }

    @Override
    public final Object toUiModel(ChannelWithTrackInfo channelInfo, ChannelRefreshContinuation continuation) {
        // While the toggle is on, channels are shown as editable items
        if (stateView.getValue() == ToggleState.ON) {
            // Only the channel is used here; the track info is left out of the editable item.
            return new EditableChannelItem(channelInfo.channel);
        }

        // Before the first value arrives, getValue() is null, so the parent's mapping is used
        // until ON is set.
        return super.toUiModel(channelInfo, continuation);
    }
}
