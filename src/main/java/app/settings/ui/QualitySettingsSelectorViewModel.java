/*
 * Quality picker model for one connection type. load records the type and runs
 * QualitySelectorActions.load. onQualitySelected records the chosen key and runs select with the
 * option. onNetworkTypeSelected posts the spinner position to selectionState. Nothing in this
 * class writes qualityOptions; it is only created here.
 */
package app.settings.ui;

import androidx.lifecycle.MutableLiveData;
import java.util.List;
import app.main2.UIConfig;
import app.main2.AuthenticatedViewModel;
import app.playback5.QualitySetting;
import app.quality.SettingsApiHolder;
import widgets.SpinnerHolder;

public final class QualitySettingsSelectorViewModel
extends AuthenticatedViewModel {
    public final String tag;
    public String selectedQuality;
    public SettingsApiHolder settingsApiHolder;
    public PreferredQualityManager qualitySettingsManager;
    /** "cellular" or "wifi": the connection whose quality is chosen. */
    public String networkType;
    public final MutableLiveData<List<QualitySetting>> qualityOptions;
    /** The network-type spinner's position. */
    public final MutableLiveData<Integer> selectionState;
    public final MutableLiveData<Integer> selectionStateView;
    public final String screenName;
    public final UIConfig screenConfig;
    {
        this.tag = "QualitySettingsSelectorViewModel";
        this.qualityOptions = new MutableLiveData<>();
        this.selectionState = new MutableLiveData<>();
        this.selectionStateView = this.selectionState;
        this.screenName = "Open_Account_Screen";
        this.screenConfig = UIConfig.copy(new UIConfig(true, false, false, true, false, true, true, true), true, false, false, 251);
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

    /** The qualities offered on the connection (GET qualities with X-Connection-Class). */
    public final void load(String networkType, SpinnerHolder spinnerHolder) {
        // Stored first, so the type is in place by the time the actions receive this model.
        this.networkType = networkType;
        QualitySelectorActions.load(this);
    }

    public final void onQualitySelected(QualitySetting option) {
        // Kept before select runs; option must be non-null, or getKey throws.
        this.selectedQuality = option.getKey();
        QualitySelectorActions.select(this, option);
    }

    public final void onNetworkTypeSelected(int position) {
        // setValue is LiveData's main-thread setter, so this must run on the main thread.
        selectionState.setValue(position);
    }
}
