/*
 * Wraps a now-playing info handler so it can be passed around as one dependency.
 */
package dispatch

import app.playback5.DisplayNowPlayingInfoHandler

internal class NowPlayingInfoHolder(
    val displayNowPlayingInfoManager: DisplayNowPlayingInfoHandler,
)
