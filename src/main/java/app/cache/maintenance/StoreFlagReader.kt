/*
 * Reads a per-profile boolean from SettingsStore under the profile's key and treats a missing
 * value as false.
 */
package app.cache.maintenance

import Y5.ImageProfile
import app.keyvalue.LocalStorageDataSource
import storage.SettingsStore

class StoreFlagReader(
  private val store: SettingsStore,
  private val localStorageDataSource: LocalStorageDataSource,
) {

  suspend fun readFlag(profile: ImageProfile): Boolean {
    return store.getBoolean(profile.key) ?: false
  }
}
