/*
 * Deletes the legacy Glide disk cache directory under the app cache directory, using the
 * migrator's context, logger and crash tracker, and reports the outcome as a Result.
 */
package app.migration

import app.crash.recordException
import app.model.state.Result
import java.io.File

/**
 * Class responsible for legacy cache cleanup operations.
 */
class GlideCacheCleanup(
    private val migrator: GlideCacheMigrator,
) {

    suspend fun clearLegacyCache(): Result<Unit> {
        migrator.logger.debug("Clearing legacy Glide disk cache.")
        val cacheDir = File(
            migrator.context.cacheDir,
            "image_manager_disk_cache"
        )
        return try {
            // The outcome depends only on whether an exception is thrown, because the Boolean
            // returned by deleteRecursively is not checked.
            cacheDir.deleteRecursively()
            Result.Success(data = Unit)
        } catch (exception: Exception) {
            migrator.crashAnalytics.recordException(exception, tag = "GlideCacheMigratorImpl")
            Result.Failure(exception = exception)
        }
    }
}
