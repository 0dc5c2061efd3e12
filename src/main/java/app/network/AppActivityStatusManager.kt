package app.network

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the app is in the foreground (ACTIVE) or not; null until the activity first reports. */
enum class AppActivityStatus { ACTIVE, INACTIVE }

class AppActivityStatusManager {
    private val state = MutableStateFlow<AppActivityStatus?>(null)
    val activityState: StateFlow<AppActivityStatus?> = state
    val activityStatusFlow: StateFlow<AppActivityStatus?> get() = activityState
    val status: StateFlow<AppActivityStatus?> get() = activityState

    fun update(status: AppActivityStatus) {
        state.value = status
    }
}
