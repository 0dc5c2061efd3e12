/*
 * Routes a deep-link string to the first handler whose pattern matches its path. The holder's
 * primary value gives ordered regex and callback pairs, and its secondary value a logger; handle
 * returns true only if a callback ran.
 */
package app.navigation.deeplink

import app.core2.TaggedHolder
import app.logfile.TaggedLogger

class DeepLinkRouter(private val routeHandler: TaggedHolder) {
    @Suppress("UNCHECKED_CAST")
    fun handle(deepLink: String): Boolean {
        var found = false
        
        val match = PATH_PATTERN.find(deepLink)
        val originalPath = match?.groupValues?.get(1)
        
        if (originalPath != null) {
            val path = "/$originalPath"
            for (entry in routeHandler.primary as List<Pair<Regex, (MatchResult) -> Unit>>) {
                val regex = entry.first
                val callback = entry.second
                val pathMatch = regex.find(path)
                if (pathMatch != null) {
                    val logger = routeHandler.secondary as TaggedLogger
                    logger.info("Matched path $path to a handler; running it.")
                    callback.invoke(pathMatch)
                    found = true
                    break
                }
            }
        }
        return found
    }

    companion object {
        /**
         * For http or https the host is dropped; for other schemes the text after the slashes,
         * host included, becomes the path.
         */
        private val PATH_PATTERN = Regex("^(?:(?:https?://[^/]+/?)|(?:[^/]+:/+))(.*)")
    }
}
