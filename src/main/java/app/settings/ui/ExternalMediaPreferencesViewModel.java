/*
 * Screen model whose data work goes through ExternalMediaPreferencesActions, always handing over
 * this model itself. onUserContextConfirmed calls load, and setMode calls save with the chosen
 * mode. The analytics section is the fixed screen name.
 */
package app.settings.ui;

import androidx.lifecycle.MutableLiveData;
import app.main2.UIConfig;
import app.main2.AuthenticatedViewModel;
import player.ExternalMediaControlMode;
import repository.ExternalMediaControlRepository;

/**
 * Screen state for external media preferences. modeStateView is the same object as modeState.
 * The mode is stored as useLegacyExternalMediaControl (read by the media session's skips, app/playback2/SkipNextCoroutine.kt).
 */
public final class ExternalMediaPreferencesViewModel
extends AuthenticatedViewModel {
    public final String screenName;
    public final UIConfig screenConfig;
    public ExternalMediaControlRepository externalMediaControlRepository;
    public final MutableLiveData<ExternalMediaControlMode> modeState;
    public final MutableLiveData<ExternalMediaControlMode> modeStateView;
    {
        this.screenName = "ExternalMediaPreferences";
        // A base UIConfig reshaped through copy with fixed arguments; the privacy and quality
        // screens build the same value.
        this.screenConfig = UIConfig.copy(new UIConfig(true, false, false, true, false, true, true, true), true, false, false, 251);
        this.modeState = new MutableLiveData<>();
        this.modeStateView = this.modeState;
    }

    @Override
    public final String getAnalyticsSection() {
        return this.screenName;
    }

    @Override
    public final UIConfig getUiConfig() {
        return this.screenConfig;
    }

    public final void onUserContextConfirmed() {
        ExternalMediaPreferencesActions.load(this);
    }

    public final void setMode(ExternalMediaControlMode mode) {
        ExternalMediaPreferencesActions.save(this, mode);
    }
}
