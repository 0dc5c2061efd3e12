package app.settings.ui;

import android.content.Context;
import androidx.lifecycle.MutableLiveData;
import app.bootstrap.AuthContext;
import app.bootstrap.MemberSsoSource;
import app.sessionusecase.SessionUseCase;
import app.sso.GetMemberSsoUrlQueryParameterUseCase;
import app.playback5.DisplayNowPlayingInfoHandler;
import app.playback5.KeepScreenOnHandler;
import push.permission.PushPermissionManager;
import repository.ExternalMediaControlRepository;
import version.GetAppVersionInfoUseCase;
import app.logfile.TaggedLogger;
import app.main2.AuthenticatedViewModel;

/**
 * Holds the settings screen state. Each state holder is paired with a view field that refers to
 * the same object. The actions run through SettingsActions (LogOut, SetKeepScreenOn, ...).
 */
public final class SettingsViewModel extends AuthenticatedViewModel {
    public final String tag;
    public final TaggedLogger logger13;
    public GetMemberSsoUrlQueryParameterUseCase getMemberSsoUrlQueryParameterUseCase;
    public GetAppVersionInfoUseCase getAppVersionInfoUseCase;
    public PushPermissionManager pushNotificationSettingsManager;
    public SessionUseCase logOutUseCase;
    public PreferredQualityManager preferredQualityManager;
    public ExternalMediaControlRepository openPlayerOnTuneInRepository;
    public KeepScreenOnHandler keepScreenOnHandler;
    public DisplayNowPlayingInfoHandler displayNowPlayingInfoHandler;
    /** The app's context, whose package name the notification settings are opened for. */
    public Context packageName;
    /** UserInfoState: the member's email and kind of account. */
    public final MutableLiveData<UserInfoState> qualityState;
    public final MutableLiveData<UserInfoState> qualityStateView;
    /** QualitySettings: the preferred qualities. */
    public final MutableLiveData<QualityState> audioState;
    public final MutableLiveData<QualityState> audioStateView;
    /** Whether the screen may turn off while playing (the stored keepScreenOn negated). */
    public final MutableLiveData<Boolean> cacheState;
    public final MutableLiveData<Boolean> cacheStateView;
    /** Whether tuning in opens the player. */
    public final MutableLiveData<Boolean> networkState;
    public final MutableLiveData<Boolean> networkStateView;
    /** Whether now-playing info is displayed. */
    public final MutableLiveData<Boolean> languageState;
    public final MutableLiveData<Boolean> languageStateView;

    public SettingsViewModel() {
        this.tag = "SettingsViewModel";
        this.logger13 = new TaggedLogger("SettingsViewModel", null, null);
        this.qualityState = new MutableLiveData<>();
        // The view field holds the same object, not a copy, so a write through either field is
        // seen through both.
        this.qualityStateView = this.qualityState;
        this.audioState = new MutableLiveData<>();
        this.audioStateView = this.audioState;
        this.cacheState = new MutableLiveData<>();
        this.cacheStateView = this.cacheState;
        this.networkState = new MutableLiveData<>();
        this.networkStateView = this.networkState;
        this.languageState = new MutableLiveData<>();
        this.languageStateView = this.languageState;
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

    public final MemberSsoSource getMemberSso() {
        return requireUserContext();
    }

    public final AuthContext getAuthContext() {
        return getUserContextOrNull();
    }

    /** The account rows and every stored setting, once the user context is there. */
    public final void loadSettings() {
        SettingsActions.loadUserInfo(this);
        refreshSettings();
    }

    public final void refreshSettings() {
        SettingsActions.launch(this, new OpenPlayerOnTuneInObserver(this));
        SettingsActions.launch(this, new ScreenKeepAwakeObserver(this));
        SettingsActions.launch(this, new DisplayNowPlayingInfoObserver(this));
        SettingsActions.launch(this, new LoadQualitySettings(this));
    }

    public final void logOut() {
        SettingsActions.launch(this, new LogOut(this));
    }

    /** Channel settings: the channels screens, where channels are followed and ordered. */
    public final void openChannelSettings() {
        ((activity.SettingsNavigation) getNavigation()).getNavController().navigate(com.obrezo.app.R.id.channels_navigation);
    }

    public final void getSupportUrl() {
        SettingsActions.launch(this, new SupportUrlOpener(this));
    }

    public final void openPushNotificationSettings() {
        SettingsActions.launch(this, new OnPushNotificationsClick(this));
    }

    public final void setOpenPlayerOnTuneIn(boolean openPlayer) {
        SettingsActions.launch(this, new SetOpenPlayerOnTuneIn(this, openPlayer));
    }

    public final void setKeepScreenOn(boolean keepScreenOn) {
        SettingsActions.launch(this, new SetKeepScreenOn(this, keepScreenOn));
    }

    public final void setDisplayNowPlayingInfo(boolean displayInfo) {
        SettingsActions.launch(this, new SetDisplayNowPlayingInfo(this, displayInfo));
    }
}
