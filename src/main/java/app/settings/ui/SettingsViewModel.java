package app.settings.ui;

import app.cast.CastStatusUseCase;
import Vf.D0_2;
import Vf.w0_2;
import androidx.lifecycle.MutableLiveData;
import app.adapter.ObjectDispatcher;
import app.shared.SwitchingProvider;
import compat.MultiProvider;
import dispatch.TaggedDispatcher;
import dispatch.NowPlayingInfoHolder;
import app.debug.UseCaseRunner;
import app.player.CloseBannerUseCase;
import app.sso.GetMemberSsoUrlQueryParameterUseCase;
import push.permission.PushPermissionManager;
import app.ads.AdsConsentUpdater;
import app.logfile.TaggedLogger;
import app.main2.AuthenticatedViewModel;

/**
 * Holds the settings screen state. Each state holder is paired with a view field that refers to
 * the same object.
 */
public final class SettingsViewModel extends AuthenticatedViewModel {
    public final String tag;
    public final TaggedLogger logger;
    public D0_2 qualityJob;
    public AdsConsentUpdater featureFlags;
    public GetMemberSsoUrlQueryParameterUseCase scope;
    public MultiProvider preferenceStore;
    public MultiProvider networkStore;
    public MultiProvider cacheStore;
    public TaggedDispatcher subtitleSettings;
    public CastStatusUseCase themeSettings;
    public ObjectDispatcher playbackSettings;
    public SwitchingProvider qualityPicker;
    public SwitchingProvider audioPicker;
    public ObjectDispatcher languageSettings;
    public NowPlayingInfoHolder captionSettings;
    public PushPermissionManager analytics;
    public CloseBannerUseCase navigator;
    public UseCaseRunner accountRepository;
    public final MutableLiveData qualityState;
    public final MutableLiveData qualityStateView;
    public final MutableLiveData audioState;
    public final MutableLiveData audioStateView;
    public final MutableLiveData externalMode;
    public final MutableLiveData externalModeView;
    public final MutableLiveData cacheState;
    public final MutableLiveData cacheStateView;
    /**
     * Written by ExternalModeCollector when loading starts or stops, and cancelled in d().
     */
    public D0_2 externalModeJob;
    public final MutableLiveData networkState;
    public final MutableLiveData networkStateView;
    public final MutableLiveData languageState;
    public final MutableLiveData languageStateView;

    public SettingsViewModel() {
        this.tag = "SettingsViewModel";
        this.logger = new TaggedLogger("SettingsViewModel", null, null, 14);
        this.qualityState = new MutableLiveData();
        // The view field holds the same object, not a copy, so a write through either field is
        // seen through both.
        this.qualityStateView = this.qualityState;
        this.audioState = new MutableLiveData();
        this.audioStateView = this.audioState;
        // Only externalMode starts with a value. BooleanFlag is also what it returns to when the
        // mode is disabled or fails to load.
        this.externalMode = new MutableLiveData((Object) BooleanFlag.INSTANCE);
        this.externalModeView = this.externalMode;
        this.cacheState = new MutableLiveData();
        this.cacheStateView = this.cacheState;
        this.networkState = new MutableLiveData();
        this.networkStateView = this.networkState;
        this.languageState = new MutableLiveData();
        this.languageStateView = this.languageState;
    }

    @Override
    public final void d() {
        // The superclass teardown runs first, then both jobs are cancelled. A null job is skipped.
        super.d();
        w0_2 job = this.qualityJob;
        if (job != null) {
            job.cancel(null);
        }
        // The local job is reused for the second field, so D0_2 must be assignable to w0_2.
        if ((job = this.externalModeJob) != null) {
            job.cancel(null);
        }
    }

    @Override
    public final String getLogTag() {
        return this.tag;
    }

    @Override
    public final String getAnalyticsSection() {
        // Fixed analytics section, independent of the log tag. MyAccountViewModel reports the same
        // value.
        return "Overview";
    }
}
