/*
 * Acts as a Dagger factory that builds one of six objects, chosen by returnType, from two
 * providers. Each provider's value is cast to the type the branch expects, and a value of the
 * wrong type throws ClassCastException. Each call to get constructs a new instance. Any returnType
 * other than 0 to 4 builds a gzip log writer wrapped in a low-storage-aware writer.
 */
package app.di

import android.content.Context
import app.coroutines.ioDispatcher
import app.framework.log2.LogDateFormat
import app.log.GZipLogWriter
import app.log.LowStorageAwareLogWriter
import app.playercontext.PlayerContextStorage
import app.model.state.EmptyCoroutineScope
import app.logfile.LogFileDataSourceImpl
import app.core.LogFileRepository
import app.ping.PingRepository
import freshness.RefreshManager2
import app.billing2.ProductResolver
import app.billing2.SubscriptionService
import app.billing.IapManager
import app.follow.sync.FollowedItemsSource
import app.follow.sync.FollowedChannelCache
import app.channels2.ChannelRepository
import lowstorage.LowStorageDetectorImpl
import dagger.internal.Factory
import dagger.internal.Provider
import player.PlayerContextHolder
import java.io.File
import java.util.Date

// returnType selects which dependency this factory builds.
class UseCaseAndStorageProvider(
    val provider1: Provider<*>,
    val provider2: Provider<*>,
    val returnType: Int
) : Factory<Any> {
    override fun get(): Any {
        when(returnType) {
            0 ->{
                return SetPlayerContextUseCase(
                            currentPlayerContextHolder = provider1.get() as PlayerContextHolder,
                            playerContextInfoRepository = provider2.get() as PlayerContextStorage,
                        )
            }
            1 ->{
                // LogFileDataSourceImpl receives the EmptyCoroutineScope from provider2, as
                // RefreshManager2 does in branch 2.
                return LogFileDataSourceImpl(
                            logFileRepository = provider1.get() as LogFileRepository,
                            appCoroutineScope = provider2.get() as EmptyCoroutineScope,
                        )
            }
            2 ->{
                return RefreshManager2(
                            pingRepository = provider1.get() as PingRepository,
                            coroutineScope = provider2.get() as EmptyCoroutineScope,
                        )
            }
            3 ->{
                return ProductResolver(
                            productsManager = provider1.get() as SubscriptionService,
                            iapManager = provider2.get() as IapManager,
                        )
            }
            4 ->{
                // The repository's dispatcher comes from ioDispatcher(), called here, not from
                // either provider.
                return ChannelRepository(
                            remoteFollowedDataSource = provider1.get() as FollowedItemsSource,
                            localFollowedShowsDataSource = provider2.get() as FollowedChannelCache,
                            ioDispatcher = ioDispatcher(),
                        )
            }
            else ->{
                // The log file sits in the app's files directory, and its name embeds the current
                // time formatted by LogDateFormat, so the name depends on when get runs. The
                // writer buffers 4,194,304 bytes, which is 4 × 1024 × 1024, or 4 MiB.
                val context = provider1.get() as Context
                val lowStorageDetector = provider2.get() as LowStorageDetectorImpl
                return LowStorageAwareLogWriter(
                            lowStorageDetector = lowStorageDetector,
                            logWriter = GZipLogWriter(
                                logFile = File(
                                    context.filesDir.absolutePath,
                                    "aaLog-" + LogDateFormat.formatter.format(Date()) + ".txt.gz",
                                ),
                                bufferSize = 4194304L,
                            ),
                        )
            }
        }
    }
}
