package app.settings.ui

import activity.SettingsNavigation
import app.util.CeaUtil

class LogOut(
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        viewModel.logger13.info("Logout Clicked")

        // Sign-out runs before the back stack is cleared.
        viewModel.logOutUseCase.execute()

        // navigation must be a SettingsNavigation, or the cast throws.
        CeaUtil.clearBackStack((viewModel.navigation as SettingsNavigation).navController)
    }
}
