/*
 * Upgrades the image cache schema to version 1 once. It reads the stored version from
 * LocalStorageDataSource and runs GlideCacheMigrator on the migrator's own dispatcher only when
 * that version is 0. It writes version 1 to the key-value store only after a Success. Any failure
 * is logged and leaves the stored version below 1, so a later call tries again.
 */
package app.cache.maintenance

import app.logfile.TaggedLogger
import app.keyvalue.LocalStorageDataSource
import app.migration.GlideCacheMigrator
import S5.Failure
import S5.Result
import S5.Success

import kotlinx.coroutines.withContext

class ImageCacheMaintenanceRepository(
  private val localStorageDataSource: LocalStorageDataSource,
  private val imageCacheMigrator: GlideCacheMigrator,
) {

  private val logger: TaggedLogger = TaggedLogger("ImageCacheMaintenanceRepositoryImpl")

  // Returns true only when the image cache was migrated to schema version 1.
  suspend fun migrateIfNeeded(): Boolean {
    val currentSchemaVersion: Int = localStorageDataSource.getImageCacheSchemaVersion()
    // Version 1 or higher needs no work, so the call returns false without touching the migrator.
    if (currentSchemaVersion >= 1) {
      return false
    }

    logger.warn(("Migrating image cache from version "
        + currentSchemaVersion) + " to 1")
    val result: Result
    if (currentSchemaVersion == 0) {
      result = withContext(imageCacheMigrator.dispatcher, {
        imageCacheMigrator()
      })
    } else {
      // A negative stored version has no migration path, so it becomes a Failure and goes through
      // the same logging branch below.
      result = Failure(IllegalStateException(
          "Unsupported migration from $currentSchemaVersion to 1"))
    }

    if (result is Success) {
      localStorageDataSource.keyValueStore.putInt("imageCacheSchemaVersion", 1)
      return true
    }
    if (result is Failure) {
      val error = result.throwable
      logger.error("Failed to migrate image cache.", throwable = error)
      return false
    }
    throw NoWhenBranchMatchedException()
  }
}
