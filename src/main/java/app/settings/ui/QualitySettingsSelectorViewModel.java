package app.settings.ui;

import androidx.lifecycle.MutableLiveData;
import compat.MultiProvider;
import dispatch.QualitySettingsHolder;
import app.main2.UIConfig;
import app.main2.AuthenticatedViewModel;

/**
 * Quality selector screen state. selectedQuality is mutable and starts as null.
 */
public final class QualitySettingsSelectorViewModel
extends AuthenticatedViewModel {
    public final String tag;
    public String selectedQuality;
    public QualitySettingsHolder defaultQualityStore;
    public QualitySettingsHolder qualityStore;
    public MultiProvider qualityProvider;
    public final MutableLiveData selectionState;
    public final MutableLiveData selectionStateView;
    public final String screenName;
    public final UIConfig screenConfig;
    {
        this.tag = "QualitySettingsSelectorViewModel";
        this.selectionState = new MutableLiveData();
        this.selectionStateView = this.selectionState;
        // The analytics section is Open_Account_Screen, which differs from the log tag. Reports
        // for this screen use this value.
        this.screenName = "Open_Account_Screen";
        // Uses the same UIConfig arguments as the privacy and external media screens.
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
}
