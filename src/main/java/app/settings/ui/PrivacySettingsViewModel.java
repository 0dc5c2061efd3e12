package app.settings.ui;

import androidx.lifecycle.MutableLiveData;
import app.usecase.UseCaseHolder;
import app.debug.UseCaseRunner;
import app.consent.AdsConsentUpdater;
import app.main2.UIConfig;
import app.main2.AuthenticatedViewModel;

/**
 * Privacy settings screen state. privacyStateView refers to the privacyState object itself, not a
 * copy.
 */
public final class PrivacySettingsViewModel
extends AuthenticatedViewModel {
    public final String tag;
    public final String screenName;
    public UseCaseHolder settingsStore;
    public UseCaseRunner consentRepository;
    public AdsConsentUpdater analytics;
    public final MutableLiveData privacyState;
    public final MutableLiveData privacyStateView;
    public final UIConfig screenConfig;
    {
        this.tag = "PrivacySettingsViewModel";
        this.screenName = "PrivacySettings";
        // Uses the same UIConfig arguments as the other settings screens, so a change here does
        // not apply to them.
        this.screenConfig = UIConfig.copy(new UIConfig(true, false, false, true, false, true, true, true), true, false, false, 251);
        this.privacyState = new MutableLiveData();
        this.privacyStateView = this.privacyState;
    }

    @Override
    public final String getLogTag() {
        return this.tag;
    }

    @Override
    public final String getAnalyticsSection() {
        return this.screenName;
    }

    @Override
    public final UIConfig getUiConfig() {
        return this.screenConfig;
    }
}
