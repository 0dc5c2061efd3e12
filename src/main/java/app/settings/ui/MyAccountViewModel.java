package app.settings.ui;

import androidx.lifecycle.G_2;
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
    public final G_2 loginState;
    public final G_2 loginStateView;
    public final G_2 profileState;
    public final G_2 profileStateView;

    public MyAccountViewModel() {
        this.tag = "MyAccountViewModel";
        // The analytics section is Overview, shared with SettingsViewModel. The log tag stays
        // specific to this class.
        this.screenName = "Overview";
        this.loginState = new G_2();
        this.loginStateView = this.loginState;
        this.profileState = new G_2();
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
