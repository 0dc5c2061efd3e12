/*
 * Holds the context, crash tracker, dispatcher and tagged logger, which GlideCacheCleanup reads
 * from this object.
 */
package app.migration

import android.content.Context
import app.analytics.CrashlyticsTracker
import app.logfile.TaggedLogger
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Legacy cache migration logic.
 */
class GlideCacheMigrator(
    val context: Context,
    val crashAnalytics: CrashlyticsTracker,
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * This tag is the same tag GlideCacheCleanup passes when recording exceptions.
     */
    val logger = TaggedLogger("GlideCacheMigratorImpl")
}
