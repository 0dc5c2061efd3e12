package app.settings.ui

import activity.StoreDestination
import androidx.lifecycle.viewModelScope
import app.util.CeaUtil
import kotlinx.coroutines.launch

/** My account's log out: the session ends, then only the start screen stays on the back stack. */
object MyAccountActions {
    @JvmStatic
    fun logOut(viewModel: MyAccountViewModel) {
        viewModel.viewModelScope.launch {
            viewModel.logOutUseCase.execute()
            CeaUtil.clearBackStack((viewModel.navigation as StoreDestination).navController)
        }
    }
}
