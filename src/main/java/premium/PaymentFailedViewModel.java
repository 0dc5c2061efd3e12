package premium;

import app.billing2.ProductData;
import app.debug.PrivacyHolder;
import app.debug.SendInitiatedCheckoutAnalyticsUseCase;
import app.main2.AuthenticatedViewModel;
import app.main2.UIConfig;
import app.model.state.ObservableState;
import app.result.PurchaseStateStream;


public final class PaymentFailedViewModel extends AuthenticatedViewModel {

    /**
     * These strings are returned unchanged by the getters below, so editing one changes what every
     * caller receives.
     */
    public final String viewModelName = "PaymentFailedViewModel";
    public final String openPremiumEvent = "Open_Premium_Screen";
    public final String analyticsName = "PaymentFailed";
    /**
     * Built once per instance, so getPremiumFeatures always returns the same object.
     */
    public final UIConfig premiumFeatures;
    /**
     * None of these three fields is assigned in this class, so each stays null until set from
     * outside.
     */
    public ProductData args;
    public ObservableState navigator;
    public PrivacyHolder tracker;
    /** The retry's checkout analytics and purchase state, and the notify route's setting (set by the fragment component). */
    public SendInitiatedCheckoutAnalyticsUseCase sendInitiatedCheckoutAnalyticsUseCase;
    public PurchaseStateStream purchaseStateStream;
    public PremiumOnlyNotificationEnabledUseCase premiumOnlyNotificationEnabledUseCase;
    public PaymentFailedViewModel() {
        super();
        premiumFeatures = UIConfig.copy(new UIConfig(
                true,
                false,
                false,
                true,
                false,
                true,
                true,
                true
        ), false, false, false, 191);
    }

    public String getViewModelName() {
        return viewModelName;
    }

    public String getOpenPremiumEvent() {
        return openPremiumEvent;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public UIConfig getPremiumFeatures() {
        return premiumFeatures;
    }

    @Override
    public String getAnalyticsSection() {
        return analyticsName;
    }
}
