/*
 * Keeps an ordered list of regex routes and dispatches a deep link to the first route whose
 * pattern matches the link's path. Routes are registered through the String extension, and their
 * order decides priority. The handle method reduces the link to a path and runs at most one
 * handler.
 */
package activity

import androidx.navigation.NavController

private typealias NavigateLambda = (MatchResult) -> Unit

class DeepLinkRouter(val navController: NavController) {

    private val routes = mutableListOf<Pair<Regex, NavigateLambda>>()

    /**
     * Compiles the receiver string once, at registration, and appends it after any routes added
     * earlier.
     */
    fun String.addRoute(handler: NavigateLambda) {
        val regex = Regex(this)
        routes.add(Pair(regex, handler))
    }

    /**
     * Runs the first route whose pattern matches the link's path; false when none does.
     */
    fun handle(deepLink: String): Boolean {
        val path = PATH_PATTERN.find(deepLink)?.groupValues?.get(1)?.let { "/$it" } ?: return false
        for ((regex, handler) in routes) {
            // Uses find rather than a full match, so an unanchored pattern can match anywhere in
            // the path.
            val match = regex.find(path) ?: continue
            handler(match)
            return true
        }
        return false
    }

    companion object {
        /**
         * The first alternative removes an http or https scheme and host; the second removes any
         * custom scheme and its slashes.
         */
        private val PATH_PATTERN = Regex("^(?:(?:https?://[^/]+/?)|(?:[^/]+:/+))(.*)")
    }
}
