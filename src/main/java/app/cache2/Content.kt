/*
 * Describes playable content: audio assets, interactivity, length and playhead offset.
 */
package app.cache2

import org.joda.time.Duration

data class Content(
	val audioAssets: List<AudioAsset>?,
	val interactive: Boolean,
	val length: Duration?,
	val playheadOffset: Duration?
)
