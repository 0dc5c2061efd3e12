package premium;

import announcement.PremiumOnlyAnnouncementNavigation;
import app.bootstrap.AuthContext;
import app.domain.UseCaseHolder;
import app.main2.UserContextViewModel;

import androidx.lifecycle.MutableLiveData;

public final class SubscriptionStateViewModel extends UserContextViewModel {
    /** Activates the premium pass (its repository is the app.bootstrap.DrariViaActivator). */
    public UseCaseHolder activateDrariViaUseCase;
    public PremiumOnlyAnnouncementNavigation navigation;
    public final MutableLiveData liveState = new MutableLiveData(SubscriptionState.INITIAL);
    /**
     * Both names refer to one object that starts at SubscriptionState.INITIAL, so updates through
     * either name are seen through both.
     */
    public final MutableLiveData state = liveState;
    public boolean loaded = true;

    public AuthContext getAuthContext() {
        return getUserContextOrNull();
    }
}
