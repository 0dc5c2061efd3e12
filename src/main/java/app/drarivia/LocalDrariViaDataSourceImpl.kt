package app.drarivia

import app.billing2.PassState
import app.datasource.DrariViaLocalDataSource
import app.freshcache.FreshCachedValue
import app.logfile.TaggedLogger
import app.mapping.toDto
import app.mapping.toDrariVia
import com.obrezo.framework.networking.dataTransferObjects.DrariViaDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import nf.r_2
import org.joda.time.DateTime
import storage.SettingsStore

class LocalDrariViaDataSourceImpl(
  private val settingsStore: SettingsStore,
  private val drariViaDtoAdapter: r_2<DrariViaDto>,
  override val dataFreshness: FreshCachedValue
) : DrariViaLocalDataSource {

  /**
   * Guards the one-time read from storage, the writes to the settings store and the `cleared`
   * flag.
   */
  private val mutex: Mutex = Mutex()

  /**
   * Once true, getCachedPass never reads storage again. savePass and clearStoredPass set it so a
   * later first read cannot bring back stale stored values.
   */
  private var cleared: Boolean = false

  private var cachedPass: DrariViaData? = null
  private val logger = TaggedLogger("LocalDrariViaDataSourceImpl")

  private val _passFlow: MutableStateFlow<PassState?> = MutableStateFlow(null)

  override val passFlow: MutableStateFlow<PassState?> = _passFlow

  /**
   * Retrieves the cached premium pass data if it is available and valid for the given
   * member ID and device ID.
   *
   * This method first loads the pass from storage if that hasn't been done yet.
   * Then, it checks if the cached pass (if any) matches the provided member ID and device ID. If it
   * does, the cached pass is published to `passFlow` when that holds no pass yet and is returned;
   * otherwise, it returns null.
   *
   * @param memberId The member ID for which the premium pass is being fetched.
   * @param deviceId The device ID for which the premium pass is being fetched.
   * @return A `PassState` object if the cached data is valid; null otherwise.
   */
  override suspend fun getCachedPass(
    memberId: Long,
    deviceId: String
  ): PassState? {
    // Storage is read at most once, using the ids of the first call. Later calls with other ids
    // only compare against what is already in memory.
    mutex.withLock {
      if (!cleared) {
        loadFromStorage(memberId, deviceId)
        // Set even when nothing was loaded (missing keys, mismatched ids or a parse failure), so a
        // failed load is not retried.
        cleared = true
      }
    }
    return cachedPass
      ?.takeIf { it.memberId == memberId && it.deviceId == deviceId }
      ?.let { passData ->
        _passFlow.compareAndSet(
          expect = null,
          update = passData.drariVia
        )
        passData.drariVia
      }
  }

  /**
   * Loads the premium pass data from persistent storage into the cache.
   *
   * This method reads the stored premium pass JSON, member ID and device ID. If any of them is
   * missing, or the stored member ID or device ID does not match the provided ones, nothing is
   * loaded. Otherwise the JSON is deserialized into a `PassState` object and stored in the
   * `cachedPass` property.
   *
   * If an exception is thrown during the process of parsing the premium pass JSON, it is logged
   * with details about the error and the raw JSON data that could not be parsed.
   *
   * @param memberId The member ID for which the premium pass is being loaded. This value is used to
   *   validate the stored data.
   * @param deviceId The device ID for which the premium pass is being loaded. This value is used to
   *   validate the stored data.
   */
  private suspend fun loadFromStorage(
    memberId: Long,
    deviceId: String
  ) {
    // All three keys must be present. Any missing one leaves `cachedPass` unchanged.
    val drariViaJson =
      settingsStore.getString(PREMIUM_PASS) ?: return
    val storedMemberId =
      settingsStore.getLong(PREMIUM_PASS_MEMBER_ID) ?: return
    val storedDeviceId =
      settingsStore.getString(PREMIUM_PASS_DEVICE_ID) ?: return

    if (storedMemberId != memberId) return
    if (storedDeviceId != deviceId) return
    val passState =
      try {
        // An adapter result of null is treated like a parse failure: no cache entry is made.
        drariViaDtoAdapter.a(drariViaJson)?.toDrariVia()
      } catch (ex: Exception) {
        logger.error("Error parsing JSON for premium pass: $drariViaJson", ex)
        null
      }
    if (passState != null) {
      cachedPass =
        DrariViaData(
          memberId = memberId,
          deviceId = deviceId,
          drariVia = passState
        )
    }
  }

  /**
   * Saves the premium pass data to persistent storage and updates the equivalent cache.
   *
   * This method updates the cached pass data, records the refresh in the freshness state and writes
   * the member ID, device ID and premium pass JSON to the settings store. The pass is then
   * published to `passFlow`.
   *
   * @param memberId The member ID for which the premium pass is being saved.
   * @param deviceId The device ID associated with the premium pass.
   * @param drariVia The `PassState` object that represents the premium pass data.
   * @param modifiedAt The modification time recorded in the freshness state.
   */
  override suspend fun savePass(
    memberId: Long,
    deviceId: String,
    drariVia: PassState,
    modifiedAt: DateTime
  ) {
    // The cache is updated before storage, so getCachedPass can return the new pass before it is
    // persisted.
    cachedPass =
      DrariViaData(
        memberId = memberId,
        deviceId = deviceId,
        drariVia = drariVia
      )
    // Only the modification time is recorded here; `lastFetchAt` is passed as null.
    dataFreshness.recordRefresh(
      modifiedAt = modifiedAt,
      lastFetchAt = null
    )
    mutex.withLock {
      settingsStore.putLong(memberId, PREMIUM_PASS_MEMBER_ID)
      settingsStore.putString(PREMIUM_PASS_DEVICE_ID, deviceId)
      settingsStore.putString(PREMIUM_PASS, drariViaDtoAdapter.d(drariVia.toDto()))
      cleared = true
    }
    // Overwrites any published value, unlike the compareAndSet in getCachedPass.
    _passFlow.value = drariVia
  }

  override suspend fun checkFreshness(now: DateTime) = dataFreshness.getFreshness(now)

  override suspend fun clearStoredPass() {
    // Invalidate cache immediately
    cachedPass = null
    // Clear freshness state
    dataFreshness.clear()
    // Remove the stored values
    mutex.withLock {
      // loadFromStorage needs all three keys, but all three are removed so no stale id stays
      // behind.
      listOf(PREMIUM_PASS, PREMIUM_PASS_MEMBER_ID, PREMIUM_PASS_DEVICE_ID).forEach(
        settingsStore::clearValue
      )
      cleared = true
    }
    _passFlow.value = null
  }

  /**
   * These are persisted settings keys. Renaming one leaves its stored value unreadable.
   */
  companion object {
    private const val PREMIUM_PASS = "drariVia"
    private const val PREMIUM_PASS_MEMBER_ID = "drariViaMemberId"
    private const val PREMIUM_PASS_DEVICE_ID = "drariViaDeviceId"
  }
}
