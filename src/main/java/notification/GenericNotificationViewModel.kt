package notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import usecases.UseCaseHolder

/** The generic notice: its button clears the displayed flag, so a later notice can show. */
class GenericNotificationViewModel : ViewModel() {
    lateinit var dialogSkipUsecaseHolder: UseCaseHolder
    val setGenericNotificationDisplayedUseCase: UseCaseHolder get() = dialogSkipUsecaseHolder

    fun onRetryButtonClicked() {
        viewModelScope.launch { NotificationFlagResetJob(this@GenericNotificationViewModel)(this) }
    }
}
