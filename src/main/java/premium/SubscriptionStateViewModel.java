package premium;

import app.bridge.MultiTaskHandler;
import app.delegate.DelegatingAdapter;
import app.main2.UserContextViewModel;

import androidx.lifecycle.MutableLiveData;

public final class SubscriptionStateViewModel extends UserContextViewModel {
    public MultiTaskHandler billing;
    public DelegatingAdapter session;
    public final MutableLiveData liveState = new MutableLiveData(SubscriptionState.INITIAL);
    /**
     * Both names refer to one object that starts at SubscriptionState.INITIAL, so updates through
     * either name are seen through both.
     */
    public final MutableLiveData state = liveState;
    public boolean loaded = true;
}
