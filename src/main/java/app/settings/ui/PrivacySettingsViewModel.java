/*
 * Privacy screen model that reaches data only through PrivacySettingsActions and reaches links
 * only through its navigation. setNavigation attaches a PrivacyLinksNavigation along with a
 * callback that runs the load once a user context is supplied. updatePrivacySetting forwards each
 * toggle with its new value. The open methods cast the current navigation to
 * PrivacyLinksNavigation on every call, so a navigation of any other type makes them throw
 * ClassCastException.
 */
package app.settings.ui;

import androidx.lifecycle.MutableLiveData;
import app.main2.AuthenticatedViewModel;
import app.main2.UIConfig;
import app.skip.cache.SkipInfoCache;
import consent.data.DataPreferences;
import links.PrivacyLinksNavigation;
import partners.AdvertisingPartnerInfoLinkProvider;
import privacy.PrivacySetting;
import privacy.PrivacyState;
import usecases.UseCaseHolder;

/**
 * Privacy settings screen state. privacyStateView refers to the privacyState object itself, not a
 * copy. The data preferences are read and written through PrivacySettingsActions.
 */
public final class PrivacySettingsViewModel
extends AuthenticatedViewModel {
    public final String tag;
    public final String screenName;
    public UseCaseHolder settingsStore;
    /** The data preferences store (cache and server). */
    public SkipInfoCache dataPreferencesRepository;
    public AdvertisingPartnerInfoLinkProvider advertisingPartnerInfoLinkProvider;
    /** The member's data preferences, null until loaded. */
    public DataPreferences dataPreferences;
    public final MutableLiveData<PrivacyState> privacyState;
    public final MutableLiveData<PrivacyState> privacyStateView;
    public final MutableLiveData<PrivacyState> refreshState;
    public final UIConfig screenConfig;
    {
        this.tag = "PrivacySettingsViewModel";
        this.screenName = "PrivacySettings";
        // The same fixed copy of the base UIConfig as the quality and external media screens.
        this.screenConfig = UIConfig.copy(new UIConfig(true, false, false, true, false, true, true, true), true, false, false, 251);
        this.privacyState = new MutableLiveData<>();
        this.privacyStateView = this.privacyState;
        // A third name for the one holder, so a write through any of the three fields reaches the
        // observers of all three.
        this.refreshState = this.privacyState;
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

    /** The links' navigation; the data preferences load once the user context is there. */
    public final void setNavigation(PrivacyLinksNavigation navigation) {
        // The callback ignores the user context it receives; load gets only this model.
        attachNavigation(navigation, userContext -> {
            PrivacySettingsActions.load(this);
            return kotlin.Unit.INSTANCE;
        });
    }

    public final void updatePrivacySetting(PrivacySetting setting, boolean enabled) {
        // Forwarded as is; PrivacySettingsActions decides how the setting is applied.
        PrivacySettingsActions.update(this, setting, enabled);
    }

    private PrivacyLinksNavigation links() {
        // The navigation is cast on each call and never cached, so a navigation replaced later is
        // picked up.
        return (PrivacyLinksNavigation) getNavigation();
    }

    public final void openTermsOfService() { links().openTermsOfService(); }

    public final void openPrivacyPolicy() { links().openPrivacyPolicy(); }

    public final void openGdprNotice() { links().openGdprNotice(); }

    public final void openAdPartners() { links().openAdPartners(); }

    public final void openPartnerInfo() { links().openPartnerInfo(); }
}
