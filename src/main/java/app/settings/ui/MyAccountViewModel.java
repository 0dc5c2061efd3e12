package app.settings.ui;

import androidx.lifecycle.MutableLiveData;
import activity.StoreDestination;
import app.bootstrap.MemberSsoSource;
import app.bootstrap.Registered;
import app.main2.AuthenticatedViewModel;
import com.obrezo.app.R;

/**
 * State for the account screen. loginState and profileState are each exposed through a view field
 * that refers to the same object.
 */
public final class MyAccountViewModel extends AuthenticatedViewModel {
    public final String tag;
    public final String screenName;
    public final MutableLiveData<Boolean> loginState;
    public final MutableLiveData<Boolean> loginStateView;
    public final MutableLiveData<Object> profileState;
    public final MutableLiveData<Object> profileStateView;
    public IsAppInstalledUseCase isAppInstalledUseCase;
    public app.sessionusecase.SessionUseCase logOutUseCase;

    public MyAccountViewModel() {
        this.tag = "MyAccountViewModel";
        // The analytics section is Overview, shared with SettingsViewModel. The log tag stays
        // specific to this class.
        this.screenName = "Overview";
        this.loginState = new MutableLiveData<>();
        this.loginStateView = this.loginState;
        this.profileState = new MutableLiveData<>();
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

    /** The screen's navigation, a StoreDestination. */
    public final Object getNavigator() {
        return getNavigation();
    }

    private StoreDestination store() {
        return (StoreDestination) getNavigation();
    }

    /** loginState: a registered member (not a guest); profileState: the user context the profile rows show. */
    public final void onUserContextConfirmed() {
        MemberSsoSource userContext = requireUserContext();
        loginState.setValue(userContext instanceof Registered);
        profileState.setValue(userContext);
    }

    public final void onShopClick() {
        store().getNavController().navigate(R.id.action_global_premium);
    }

    public final void onPreferencesClick() {
        store().getNavController().navigate(R.id.settings);
    }

    /** The version row opens this app's store entry, where an update is found. */
    public final void onVersionClick() {
        StoreDestination store = store();
        store.openStore(store.getActivity().getPackageName());
    }

    /** Opens the playlists, the favorites among them. */
    public final void onTogglePlaylistDnp() {
        store().getNavController().navigate(R.id.playlistsNavigation);
    }

    /** A registered member logs out; anyone else goes to log in. */
    public final void onLogoutClick() {
        if (Boolean.TRUE.equals(loginState.getValue())) {
            MyAccountActions.logOut(this);
        } else {
            store().getNavController().navigate(R.id.dialog_login);
        }
    }

    /**
     * A partner app row: opens the app when it is installed (asked through the use case's
     * context), else its store entry.
     */
    public final void onFindListenerClick(String packageName) {
        android.content.Context context = ((push.permission.ContextHolder) isAppInstalledUseCase.getPackageInfoSource()).getContext();
        android.content.Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            store().getActivity().startActivity(launch);
        } else {
            store().openStore(packageName);
        }
    }

    public final void onPrivacyClick() {
        store().getNavController().navigate(R.id.privacySettingsFragment);
    }
}
