package premium;

import announcement.PremiumOnlyAnnouncementNavigation;
import app.bootstrap.AuthContext;
import app.domain.UseCaseHolder;
import app.main2.UserContextViewModel;

import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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

    /** Closes the announcement. */
    public final MutableLiveData<Object> dismissEvent = new MutableLiveData<>();
    /** What acknowledging the announcement does (set once the user context is known). */
    public Function0<Unit> onAcknowledge;

    public void setOnAcknowledge(Function0<Unit> onAcknowledge) {
        this.onAcknowledge = onAcknowledge;
    }

    /** Runs [block] once the user context is known. */
    public void runWhenReady(Function0<Unit> block) {
        loadUserContext(userContext -> block.invoke());
    }

    /**
     * Acknowledging activates the member's premium pass (the announcement then closes); shown at
     * the app's start, the announcement also closes when the activation fails.
     */
    public void routeOnAcknowledge(PremiumOnlyAnnouncementNavigation navigation, boolean fromAppStart) {
        this.navigation = navigation;
        SubscriptionStateActions.activate(this, fromAppStart);
    }

    public AuthContext getAuthContext() {
        return getUserContextOrNull();
    }
}
