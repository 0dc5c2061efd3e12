package notification

import androidx.lifecycle.ViewModel
import launchers.ContextNavigation

/** The update-required notice: OK opens the store page with the update. */
class UpdateRequiredViewModel : ViewModel() {
    lateinit var offlineStartUseCase: OfflineStartUseCase
    lateinit var navigation: ContextNavigation

    fun onOkClick() {
        navigation.openUpdateUrl(offlineStartUseCase.updateUrl())
    }
}
