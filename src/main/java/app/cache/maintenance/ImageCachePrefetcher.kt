/*
 * Drains URLs from the source channel one at a time and downloads each into Glide's cache. A
 * GlideResumeTarget resumes the suspended coroutine with a Result. Each URL is then sent to the
 * sink paired with its Result. The next URL is taken only after the previous pair has been sent.
 */
package app.cache.maintenance

import Ja.CommonUtils
import K4.CancellationHandler
import K4.ResultMapper
import M6.GlideResumeTarget
import M6.NoOpErrorHandler
import S5.Result
import com.bumptech.glide.Glide

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine

class ImageCachePrefetcher(
  private val source: Channel<String>,
  private val prefetcher: GetChannelFiltersContinuation,
  private val sink: Channel<Pair<String, Result>>,
) {

  suspend fun prefetch() {
    // The loop ends when the source channel is closed and empty.
    for (url in source) {
      val contextHolder = prefetcher.contextHolder
      val resultMapper = ResultMapper(3)
      // Downloads the image into Glide's disk cache and resumes with the outcome.
      val status = suspendCancellableCoroutine<Result> { continuation ->
        val requestManager = Glide.with(contextHolder.context)
        val target = GlideResumeTarget(continuation, resultMapper)
        continuation.invokeOnCancellation(CancellationHandler(1, requestManager, target))
        try {
          requestManager.download(url).into(target)
        } catch (e: Exception) {
          // If starting the download throws, the coroutine resumes with a failure, but only if it
          // has not already been resumed or cancelled.
          if (continuation.isActive) {
            continuation.resume(CommonUtils.toFailure(e), NoOpErrorHandler.INSTANCE)
          }
        }
      }
      sink.send(Pair(url, status))
    }
  }
}
