/*
 * Callback contract for playback events: a state change carrying an int code, and the end of
 * playback.
 */
package app.playback3;

public interface PlaybackListener {
    void onStateChanged(int state);
    void onPlaybackFinished();
}
