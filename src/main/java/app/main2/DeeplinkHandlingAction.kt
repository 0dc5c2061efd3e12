/*
 * Resolves a wrapped deeplink and hands the result to onHandled. If the callback is null or
 * returns anything but true, the resolved URL opens in a web page through the navigator, and
 * nothing opens when activityBinding is null.
 */
package app.main2

import app.web.WebPageArgs
import kotlinx.coroutines.withContext

class DeeplinkHandlingAction(
    private val viewModel: MainViewModel,
    private val url: String,
    private val onHandled: ((String) -> Boolean)?
) {
    suspend fun invoke() {
        viewModel.logger.let { logger ->
            val resolver = viewModel.urlRedirectResolver
            // unwrap runs on the resolver's dispatcher, and the branch below resumes on the
            // caller's context.
            withContext(resolver.dispatcher) { resolver.unwrap(url) }.also { resolvedUrl ->
                if (onHandled?.invoke(resolvedUrl) == true) {
                    logger.info("Unwrapped deeplink handled, not launching webview.")
                } else {
                    logger.info("Unwrapped deeplink route not found, opening in webview as last resort.")
                    viewModel.activityBinding?.let {
                        it.navigator.navigate(
                            2131361904,
                            WebPageArgs(resolvedUrl, false, false).toBundle(),
                            null
                        )
                    }
                }
            }
        }
    }
}
