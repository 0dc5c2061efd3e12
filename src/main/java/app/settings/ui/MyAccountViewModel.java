package app.settings.ui;

import androidx.lifecycle.MutableLiveData;
import app.account.AccountSource;
import app.adapter.ObjectDispatcher;
import app.bridge.MultiTaskHandler;
import app.player.CloseBannerUseCase;
import app.main2.AuthenticatedViewModel;

/**
 * State for the account screen. loginState and profileState are each exposed through a view field
 * that refers to the same object.
 */
public final class MyAccountViewModel extends AuthenticatedViewModel {
    public final String tag;
    public final String screenName;
    public ObjectDispatcher accountRepository;
    public AccountSource accountSource;
    public ObjectDispatcher tokenStore;
    public MultiTaskHandler settingsStore;
    public CloseBannerUseCase preferenceStore;
    public final MutableLiveData loginState;
    public final MutableLiveData loginStateView;
    public final MutableLiveData profileState;
    public final MutableLiveData profileStateView;

    public MyAccountViewModel() {
        this.tag = "MyAccountViewModel";
        // The analytics section is Overview, shared with SettingsViewModel. The log tag stays
        // specific to this class.
        this.screenName = "Overview";
        this.loginState = new MutableLiveData();
        this.loginStateView = this.loginState;
        this.profileState = new MutableLiveData();
        this.profileStateView = this.profileState;
    }

    @Override
    public final String getLogTag() {
        return this.tag;
    }

    @Override
    public final String getAnalyticsSection() {
        return this.screenName;
    }
}
