package app.settings.ui

import activity.SettingsNavigation
import app.navhost.NavigationHost
import app.navigator.AppNavigator
import app.util.CeaUtil

class LogOut(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        viewModel.logger13.info("Logout Clicked")

        // Sign-out runs before the back stack is cleared.
        viewModel.logOutUseCase.runSignOutFlow()

        // navigation must be an AppNavigator whose navController is a NavigationHost, or the casts
        // throw.
        CeaUtil.clearBackStack(
            ((viewModel.navigation as SettingsNavigation) as AppNavigator).navController as NavigationHost
        )
    }
}
