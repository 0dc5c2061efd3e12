package premium;

import app.bridge.MultiTaskHandler;
import app.delegate.DelegatingAdapter;
import app.main2.UserContextViewModel;

import androidx.lifecycle.G_2;

public final class SubscriptionStateViewModel extends UserContextViewModel {
    public MultiTaskHandler billing;
    public DelegatingAdapter session;
    public final G_2 liveState = new G_2(SubscriptionState.INITIAL);
    /**
     * Both names refer to one object that starts at SubscriptionState.INITIAL, so updates through
     * either name are seen through both.
     */
    public final G_2 state = liveState;
    public boolean loaded = true;
}
