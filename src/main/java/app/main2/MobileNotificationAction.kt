/*
 * Fetches the pending notification, then feeds the toolbar listener, directly if the UI state
 * already holds a MainScreenState, otherwise by registering it with observeForever for later
 * states.
 */
package app.main2

class MobileNotificationAction(private val viewModel: MainViewModel) {
    suspend fun invoke() {
        viewModel.apply {
            toolbarListener.let { listener ->
                pendingNotification = getMobileNotificationUseCase.fetchNotification()
                when (val uiState = uiStateManager.uiState.value) {
                    is MainScreenState -> listener.onChanged(uiState)
                    else -> uiStateManager.uiState.observeForever(listener)
                }
            }
        }
    }
}
