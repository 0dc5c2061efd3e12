package app.settings.ui

import androidx.lifecycle.viewModelScope
import app.billing2.PremiumSubscription
import app.bootstrap.GuestContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs the settings view model's actions (each a class with a suspending body) in its scope. */
object SettingsActions {
    @JvmStatic
    fun launch(viewModel: SettingsViewModel, action: Any): Job = viewModel.viewModelScope.launch {
        when (action) {
            is LogOut -> action()
            is SupportUrlOpener -> action.open()
            is OnPushNotificationsClick -> action()
            is SetOpenPlayerOnTuneIn -> action()
            is SetKeepScreenOn -> action()
            is SetDisplayNowPlayingInfo -> action()
            is OpenPlayerOnTuneInObserver -> action()
            is ScreenKeepAwakeObserver -> action()
            is DisplayNowPlayingInfoObserver -> action()
            is LoadQualitySettings -> action()
        }
    }

    /** The account rows: the member's email, a guest's sign-up header, and a subscriber's manage row. */
    @JvmStatic
    fun loadUserInfo(viewModel: SettingsViewModel) {
        val auth = viewModel.getAuthContext()
        viewModel.qualityState.value = UserInfoState(
            auth?.memberSession?.member?.email ?: "", auth == null || auth is GuestContext, auth?.premiumAccess is PremiumSubscription
        )
    }
}
