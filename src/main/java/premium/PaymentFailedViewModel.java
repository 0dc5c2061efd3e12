package premium;

import app.billing2.ProductData;
import app.debug.PrivacyHolder;
import app.main2.AuthenticatedViewModel;
import app.main2.UIConfig;
import app.model.state.ObservableState;

import usecase.CastStatusUseCase;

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
     * None of these four fields is assigned in this class, so each stays null until set from
     * outside.
     */
    public ProductData args;
    public CastStatusUseCase dispatcher;
    public ObservableState navigator;
    public PrivacyHolder tracker;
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

    @Override
    public String getViewModelName() {
        return viewModelName;
    }

    @Override
    public String getOpenPremiumEvent() {
        return openPremiumEvent;
    }

    @Override
    public String getAnalyticsName() {
        return analyticsName;
    }

    @Override
    public UIConfig getPremiumFeatures() {
        return premiumFeatures;
    }
}
