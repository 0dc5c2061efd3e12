/*
 * Decides how ExoPlayer retries failed loads by delay alone, with the retry count left uncapped.
 * Non-HTTP errors use the default delay until errorCount exceeds five: a count of 6 returns
 * C.TIME_UNSET, which surfaces the error. HTTP errors stop only when the asset url has expired,
 * and otherwise retry every 5000 ms.
 */
package app.playback4

import app.core2.isAssetUrlExpired
import app.logfile.TaggedLogger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo

internal class CustomLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {
    private val logger = TaggedLogger("QueueMediaSourceManager.CustomLoadErrorHandlingPolicy")

    /**
     * Int.MAX_VALUE removes the count limit, which leaves getRetryDelayMsFor as the only place
     * that ends retrying.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = Int.MAX_VALUE

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception
        val errorCount: Int = loadErrorInfo.errorCount

        // HTTP errors are retried indefinitely unless the asset url has expired;
        // any other error gives up after five retries.
        val dataSourceException = exception as? HttpDataSourceException
            ?: return if (errorCount > 5) {
                logger.warn("No more retries, surfacing error.")
                C.TIME_UNSET
            } else {
                logger.warn("errorCount: $errorCount, retrying...")
                super.getRetryDelayMsFor(loadErrorInfo)
            }

        if (dataSourceException.isAssetUrlExpired()) {
            logger.warn("Audio asset url has been expired")
            return C.TIME_UNSET
        }

        logger.warn("No connection: errorCount: $errorCount, Retrying indefinitely...")
        return 5000L
    }
}
