/*
 * Pairs an audio asset's nullable size with its nullable URI.
 */
package app.cache2

import java.net.URI

data class AudioAsset(val size: Long?, val uri: URI?)
