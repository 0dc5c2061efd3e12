package startup

import app.analytics.CrashlyticsTracker
import app.logfile.TaggedLogger
import consent.data.DataPreferencesManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** What the ads consent setup at start runs with, and where it runs. */
class InitializeAdsSetupDeps internal constructor(
    val dataPreferencesManager: DataPreferencesManager,
    internal val crashlyticsTracker: CrashlyticsTracker,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher
) {
    val logger = TaggedLogger("InitializePersonalizedAdsSetupUseCase")
}
