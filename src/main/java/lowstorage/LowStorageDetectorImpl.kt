/*
 * Watches free space in filesDir against a fixed byte threshold and publishes low or ok in a
 * boolean state flow. The constructor reads usable space once and logs the result. Going low
 * starts a loop that re-reads the space every ten seconds on the IO dispatcher and feeds it back
 * into updateStorageState; returning to ok cancels that loop.
 */
package lowstorage

import formatting.format
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logfile.TaggedLogger
import app.model.state.ScopeHolder

class LowStorageDetectorImpl(
  private val filesDir: File,
  private val ioDispatcher: CoroutineDispatcher,
  coroutineScope: ScopeHolder
) {
  private var storageJob: Job? = null
  private val scope: CoroutineScope = CoroutineScope(EmptyCoroutineContext + SupervisorJob())
  private val logger = TaggedLogger("LowStorageDetectorImpl")
  private val lowStorageState = MutableStateFlow(false)

  init {
    val bytesFree = filesDir.usableSpace
    updateStorageState(bytesFree)
    logger.warn(
      "Initialized with threshold: ${STORAGE_THRESHOLD_BYTES.format()}. " +
      "Storage space is ${if (lowStorageState.value) "low" else "ok"} " +
      "(${bytesFree.format()} free)."
    )
  }

  fun updateStorageState(bytesFree: Long) {
    val isLowStorage = bytesFree < STORAGE_THRESHOLD_BYTES
    // Returns when the answer is unchanged, so repeated low readings never start a second polling
    // loop.
    if (isLowStorage == lowStorageState.value) return
    val bytesFreeString = bytesFree.format()
    if (isLowStorage) {
      logger.fatal("Storage space is low: $bytesFreeString")
      storageJob = scope.launch {
        // Re-check the free space periodically while storage is low.
        while (isActive) {
          delay(10_000L)
          scope.launch {
            withContext(ioDispatcher) {
              updateStorageState(filesDir.usableSpace)
            }
          }
        }
      }
    } else {
      logger.warn("Storage space is ok: $bytesFreeString")
      storageJob?.cancel()
    }
    // Written only after the job is started or cancelled, so the early-return check above compares
    // against the previous answer.
    lowStorageState.value = isLowStorage
  }

  companion object {
    /**
     * The comparison is strict: 150_000_000 bytes free counts as low, while exactly 200_000_000
     * counts as ok.
     */
    private const val STORAGE_THRESHOLD_BYTES = 200_000_000L
  }
}
