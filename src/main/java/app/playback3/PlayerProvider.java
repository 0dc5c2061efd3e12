/*
 * Single-method interface for anything that can supply a PassState through getPlayer.
 */
package app.playback3;

import app.billing2.PassState;

public interface PlayerProvider {
    PassState getPlayer();
}
