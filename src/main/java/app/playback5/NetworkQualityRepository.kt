/*
 * Supplies the playback quality choices for cellular and Wi-Fi and reads and writes the member's
 * preferred quality for each connection. Reads go through loadQualityMap, which fetches the
 * member's preferred settings under a mutex, keeps only mobile entries, and caches one cellular
 * and one Wi-Fi entry per member id. The preference getters match the cached quality id against
 * the full quality list and fall back to the list's default entry. The save methods update the
 * cache first, put the previous cache back if combining the results fails, and then send the
 * chosen quality to the server.
 */
package app.playback5

import app.bootstrap.UserContextManager
import app.database.query.ComparatorHolder
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.network.executeRequest
import app.quality.NativeMobileSettingLoader
import app.quality.PreferredQualitiesLoader
import app.result.getOrThrow
import app.result.toFailure
import app.session.toMember
import app.settings.PreferredQualitySettingsRepository
import app.settings.ProviderRepository
import kotlinx.coroutines.sync.Mutex

/**
 * The mutex, member id and cache are shared by every read and save. The save methods rely on
 * loadQualityMap having run, because their requests use cachedMemberId.
 */
internal class NetworkQualityRepository(
    private val userContextManager: UserContextManager,
    private val qualitySettingsRepository: ProviderRepository,
    private val preferredQualitySettingsRepository: PreferredQualitySettingsRepository
) {
    /**
     * Held for the whole of loadQualityMap, so concurrent callers wait and then find the cache
     * that the first caller filled.
     */
    private val mutex: Mutex = Mutex()
    /**
     * The member whose preferences qualityCache holds. It is compared on every load to detect a
     * change of user, and it is also sent as the member id in save requests.
     */
    private var cachedMemberId: Long = 0L
    /**
     * A null value means the preferences have not been loaded for the current member. Keys are
     * only CELLULAR and WIFI, and either key may be absent.
     */
    private var qualityCache: Map<ChannelFilterEntity, PreferredQualitySetting>? = null

    /**
     * These are the options offered for cellular, with DISABLED prepended as the first entry.
     */
    suspend fun getCellularQualities(): Result<List<QualitySetting>> =
        withDisabledOption(qualitySettingsRepository.getQualities(key = "cellular"))

    suspend fun getPreferredQualities(): Result<List<QualitySetting>> =
        withDisabledOption(qualitySettingsRepository.allQualities())

    /**
     * The default is the first entry whose isDefault is exactly true, so a null value does not
     * count. If no entry matches, first throws, and that exception is returned as a Failure.
     */
    suspend fun getEnabledCellularQuality(): Result<QualitySetting> {
        return when (val result = getCellularQualities()) {
            is Success -> {
                try {
                    Success(result.value.first { it.isDefault == true })
                } catch (throwable: Throwable) {
                    throwable.toFailure()
                }
            }

            is Failure -> Failure(result.throwable)
        }
    }

    /**
     * Mirrors the cellular lookup but reads the Wi-Fi list directly, so DISABLED is not a
     * candidate here.
     */
    suspend fun getEnabledWifiQuality(): Result<QualitySetting> {
        return when (val result = qualitySettingsRepository.getQualities(key = "wifi")) {
            is Success -> {
                try {
                    Success(result.value.first { it.isDefault == true })
                } catch (throwable: Throwable) {
                    throwable.toFailure()
                }
            }

            is Failure -> Failure(result.throwable)
        }
    }

    suspend fun getCellularPreference(): Result<QualitySetting> {
        // The locally stored disabled flag answers first, with no cache or network access.
        if (preferredQualitySettingsRepository.flags.isCellularDisabled()) {
            return Success(DISABLED)
        }

        // A failed load returns at once. Indexing a loaded map with no CELLULAR entry gives null,
        // which leads to the default fallback.
        val quality = when (val result = loadQualityMap()) {
            is Success -> result.value
            is Failure -> return Failure(result.throwable)
        }[ChannelFilterEntity.CELLULAR]

        return try {
            val allQualities = getOrThrow(qualitySettingsRepository.allQualities())
            // For example, a cached qualityId of 7 returns the quality with id 7. If no quality
            // has id 7, or nothing was cached, the default cellular quality is returned.
            val quality2 = quality?.let { key ->
                allQualities.firstOrNull { it.id == key.qualityId }
            }
            if (quality2 != null) {
                Success(quality2)
            } else {
                // Exceptions thrown by either getOrThrow call are caught below and returned as a
                // Failure.
                Success(getOrThrow(getEnabledCellularQuality()))
            }
        } catch (e: Throwable) {
            e.toFailure()
        }
    }

    suspend fun getWifiPreference(): Result<QualitySetting> {
        val quality = when (val result = loadQualityMap()) {
            is Success -> result.value
            is Failure -> return Failure(result.throwable)
        }[ChannelFilterEntity.WIFI]

        return try {
            val allQualities = getOrThrow(qualitySettingsRepository.allQualities())
            val quality2 = quality?.let { key ->
                allQualities.firstOrNull { it.id == key.qualityId }
            }
            if (quality2 != null) {
                Success(quality2)
            } else {
                Success(getOrThrow(getEnabledWifiQuality()))
            }
        } catch (e: Throwable) {
            e.toFailure()
        }
    }

    private suspend fun loadQualityMap(): Result<Map<ChannelFilterEntity, PreferredQualitySetting>> {
        mutex.lock()
        try {
            // With no user context, the method returns a Failure. The finally block still releases
            // the lock on this path.
            val member = userContextManager.userContextState.value?.toMember()
                ?: return Failure(IllegalStateException("No member id available"))
            val memberId = member.id
            // The cache belongs to one member; drop it when the member changes.
            if (memberId != cachedMemberId) {
                cachedMemberId = memberId
                qualityCache = null
            }

            // A cache hit for the same member skips the request entirely.
            qualityCache?.let {
                return Success(it)
            }

            val loader = PreferredQualitiesLoader(
                api = preferredQualitySettingsRepository.apiService,
                memberId = memberId
            )
            // Only MOBILE entries are kept, and the first entry per connection class wins. For
            // example, a list of [wifi q3, cellular q5, wifi q9] caches CELLULAR→q5 and WIFI→q3.
            return when (val result = executeRequest(block = loader)) {
                is Success -> Success(result.value.filter { it.clientDeviceCategory == ClientDeviceCategory.MOBILE }).also { filtered ->
                    qualityCache =
                        LinkedHashMap<ChannelFilterEntity, PreferredQualitySetting>().apply {
                            filtered.value.firstOrNull { it.connectionClass == ChannelFilterEntity.CELLULAR }
                                ?.let { put(ChannelFilterEntity.CELLULAR, it) }
                            filtered.value.firstOrNull { it.connectionClass == ChannelFilterEntity.WIFI }
                                ?.let { put(ChannelFilterEntity.WIFI, it) }
                        }
                }

                is Failure -> Failure(result.throwable)
            }.let {
                // On success, the filtered list is swapped for the map just built, so callers
                // always receive the map form.
                when (it) {
                    is Success -> Success(qualityCache ?: emptyMap())
                    is Failure -> Failure(it.throwable)
                }
            }
        } finally {
            // Runs for every return path above, including the early returns inside the try block.
            mutex.unlock()
        }
    }

    suspend fun saveCellularQuality(quality: QualitySetting): Result<Unit> {
        // Choosing DISABLED only sets the local flag. It makes no server call and leaves the cache
        // unchanged.
        if (quality.id == DISABLED.id) {
            preferredQualitySettingsRepository.flags.store.putBoolean("useDisabledCellularQuality", true)
            return Success(Unit)
        }

        // Any real choice clears the disabled flag before saving, even if the server save later
        // fails.
        preferredQualitySettingsRepository.flags.store.putBoolean("useDisabledCellularQuality", false)

        // Snapshot of the cache with each entry copied, taken before the optimistic change so it
        // can be restored.
        val backup = qualityCache?.mapValues { it.value.copy() }
        val existingWifi = backup?.get(ChannelFilterEntity.WIFI)

        // The cache is updated early only when it already holds a Wi-Fi entry to keep. Otherwise
        // it stays as it is until the next load.
        if (backup != null && existingWifi != null) {
            qualityCache = mapOf(
                ChannelFilterEntity.CELLULAR to toMobileEntry(
                    quality = quality,
                    connection = ChannelFilterEntity.CELLULAR
                ),
                ChannelFilterEntity.WIFI to existingWifi
            )
        }

        val result = Result.DEFAULT.combineWith(
            statusA = getWifiPreference(),
            statusB = toMobileEntry(quality = quality, connection = ChannelFilterEntity.WIFI),
            notifyStatus = GetAuthenticatedCalendarDataUseCase(
                repository = this,
                id = 0
            )
        )
        // Restore the cache as it was before the optimistic update.
        if (result is Failure) {
            // After the cache is restored, the server request below still runs, and its outcome is
            // merged into the returned result.
            qualityCache = backup
        }

        // cachedMemberId was refreshed by the getWifiPreference call above, which loads the map
        // for the current member.
        val loader = NativeMobileSettingLoader(
            apiHolder = qualitySettingsRepository.settingsApiHolder,
            memberId = cachedMemberId,
            qualityId = quality.id,
            settingType = "cellular"
        )
        // The returned Result combines the local combine step with the outcome of the server
        // request.
        return Result.DEFAULT.finalizeWith(
            statusA = result,
            statusB = executeRequest(block = loader),
            comparator = ComparatorHolder(10)
        )
    }

    suspend fun saveWifiQuality(quality: QualitySetting): Result<Unit> {
        // Same snapshot, optimistic update and restore sequence as saveCellularQuality, keeping
        // the cellular entry instead.
        val backup = qualityCache?.mapValues { it.value.copy() }
        val existingCellular = backup?.get(ChannelFilterEntity.CELLULAR)

        if (backup != null && existingCellular != null) {
            qualityCache = mapOf(
                ChannelFilterEntity.CELLULAR to existingCellular,
                ChannelFilterEntity.WIFI to toMobileEntry(
                    quality = quality,
                    connection = ChannelFilterEntity.WIFI
                )
            )
        }

        val result = Result.DEFAULT.combineWith(
            statusA = getCellularPreference(),
            statusB = toMobileEntry(quality = quality, connection = ChannelFilterEntity.WIFI),
            notifyStatus = GetAuthenticatedCalendarDataUseCase(
                repository = this,
                id = 1
            )
        )
        // Restore the cache as it was before the optimistic update.
        if (result is Failure) {
            qualityCache = backup
        }

        val loader = NativeMobileSettingLoader(
            apiHolder = qualitySettingsRepository.settingsApiHolder,
            memberId = cachedMemberId,
            qualityId = quality.id,
            settingType = "wifi"
        )
        return Result.DEFAULT.finalizeWith(
            statusA = result,
            statusB = executeRequest(block = loader),
            comparator = ComparatorHolder(11)
        )
    }

    /**
     * Builds a cache entry in the same shape as the entries loadQualityMap keeps, with the device
     * category always set to MOBILE.
     */
    private fun toMobileEntry(
        quality: QualitySetting,
        connection: ChannelFilterEntity
    ): PreferredQualitySetting = PreferredQualitySetting(
        qualityId = quality.id,
        clientDeviceCategory = ClientDeviceCategory.MOBILE,
        connectionClass = connection
    )

    /**
     * On success, DISABLED is placed at index 0, ahead of the loaded qualities. A failure passes
     * through with only its throwable kept.
     */
    private fun withDisabledOption(result: Result<List<QualitySetting>>): Result<List<QualitySetting>> =
        when (result) {
            is Success -> Success(ArrayList<QualitySetting>().apply {
                add(DISABLED)
                addAll(result.value)
            })

            is Failure -> Failure(result.throwable)
        }

    companion object {
        /**
         * saveCellularQuality detects the disabled choice by comparing against this entry's id of
         * -1, and getCellularPreference returns this entry when the flag is set.
         */
        val DISABLED = QualitySetting(
            id = -1L,
            quality = "<disabled>",
            formattedCode = "Disabled"
        )
    }
}
