package app.skipping

import app.skip.SkipRuleset
import kotlinx.coroutines.flow.MutableStateFlow

/** The skip ruleset last read from the backend (null until one is read, or after it is cleared). */
class LocalTrackSkippingDataSource {
    val cachedRuleset = MutableStateFlow<SkipRuleset?>(null)
}
