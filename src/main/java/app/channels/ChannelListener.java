/*
 * Combines screen and playback callbacks and adds a position-change callback.
 */
package app.channels;

import app.main2.ScreenListener;
import app.playback3.PlaybackListener;

public interface ChannelListener extends ScreenListener, PlaybackListener {
    void onPositionChanged(long position);
}
