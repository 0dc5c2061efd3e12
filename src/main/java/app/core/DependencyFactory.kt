/*
 * Builds one object on each get() call, picking its class from the kind number and passing in what
 * the two providers return. Kinds 0 to 5 each map to a fixed class, and every other kind gives an
 * InvalidSessionInterceptor. The providers are read again on every call, so nothing is cached
 * here.
 */
package app.core

import app.api2.ApiService
import app.api2.InvalidSessionListener
import app.analytics.CrashlyticsTracker
import app.auth3.LocalFeatureSource
import app.auth3.RemoteFeatureSource
import app.billing.RemoteMobilePlanDataSource
import app.cache2.CacheableImageRefreshManager
import app.di.LoadTracksIfNeededUseCase
import app.log.GZipLogWriter
import app.log.LogFileMetadataStorage
import app.log.SupportLogWriter
import lowstorage.LowStorageDetectorImpl
import app.migration.WorkInfoFinder
import app.model.state.EmptyCoroutineScope
import app.network.interceptors.InvalidSessionInterceptor
import app.playback4.TrackQueueMonitor
import player.PlayerContextHolder
import app.stream.FeatureAccessRepository
import android.content.Context
import java.io.File
import nf.F_2
import rf.b_2
import rf.c_2

class DependencyFactory(
        @Suppress("UNUSED_PARAMETER") marker: Any?,
        private val provider: c_2<*>,
        private val provider2: c_2<*>,
        private val kind: Int
) : b_2<Any> {

    /**
     * Leaves kind at 0, so get() builds a LogFileRepository.
     */
    constructor(provider: c_2<*>, provider2: c_2<*>) : this(null, provider, provider2, 0)

    /**
     * Each branch casts the provider results to the types its class needs, and a provider that
     * returns anything else makes the cast throw ClassCastException.
     */
    override fun get(): Any = when (kind) {
        0 -> LogFileRepository(
                provider.get() as LogFileDataSource,
                provider2.get() as LogFileMetadataStorage
        )
        1 -> CacheableImageRefreshManager(
                provider.get() as WorkInfoFinder,
                provider2.get() as EmptyCoroutineScope
        )
        2 -> FeatureAccessRepository(
                provider.get() as LocalFeatureSource,
                provider2.get() as RemoteFeatureSource
        )
        3 -> TrackQueueMonitor(
                provider.get() as LoadTracksIfNeededUseCase,
                provider2.get() as PlayerContextHolder
        )
        4 -> RemoteMobilePlanDataSource(
                provider.get() as ApiService,
                provider2.get() as CrashlyticsTracker
        )
        5 -> {
            val context = provider.get() as Context
            val lowStorageDetector = provider2.get() as LowStorageDetectorImpl
            // The gzip writer targets aaLog-support.txt.gz inside the app's files directory and is
            // given 102400L as its second argument.
            SupportLogWriter(
                    lowStorageDetector,
                    GZipLogWriter(File(context.filesDir.absolutePath, "aaLog-support.txt.gz"), 102400L)
            )
        }
        else -> InvalidSessionInterceptor(
                provider.get() as F_2,
                provider2.get() as InvalidSessionListener
        )
    }
}
