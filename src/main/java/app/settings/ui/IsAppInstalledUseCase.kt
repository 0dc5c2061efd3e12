package app.settings.ui

/** Tells whether a partner app is installed; [packageInfoSource] holds the context whose package manager is asked. */
class IsAppInstalledUseCase(val packageInfoSource: Any)
