package app.usecases

import app.network.AppActivityStatusManager

/** Reads the app's activity status (foreground or not) from [statusSource], its manager. */
class AppStatusUseCase(val statusSource: Any) {
    val manager: AppActivityStatusManager get() = statusSource as AppActivityStatusManager
}
