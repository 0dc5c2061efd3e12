/*
 * Plays a stream with Android's MediaPlayer by routing it through a local MP3StreamProxy. play()
 * picks the next URL, starts the proxy and points the player at the proxy's loopback port, while
 * metadata and 401 replies seen by the proxy go to notifyMetadataChanged and notifyAuthFailure. A
 * watchdog runnable on the Handler checks every ten seconds and restarts the chain through stop()
 * then play() when the player has halted while the state says PLAYING, or when the proxy reports
 * it is disconnected. play() acts only from STOPPED and stop() only from a running state, so
 * repeated calls are ignored.
 */
package com.obrezo.fallback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.obrezo.IcecastPlayer;
import com.obrezo.apollo.IcecastInputStream;

public class AndroidBasedPlayer extends IcecastPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, 
                                            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {
    
    private static final String LOG_TAG = "AndroidBasedPlayer";

    private StreamURLProvider urlProvider;

    private MediaPlayer player;
    
    private MP3StreamProxy streamProxy;
    
    private Context context;

    private Handler handler;
    
    /**
     * Reschedules itself only while the state is PLAYING or BUFFERING, so once stop() sets STOPPED
     * and removes it the chain ends; an exception during the check is logged and the next check is
     * still queued.
     */
    Runnable checkPlayerRunnable = new Runnable() {
        
        public void run() {
            State state = getState();
            if (state == State.PLAYING || state == State.BUFFERING) {
                try {
                    if (player != null) {
                        if (state == State.PLAYING && !player.isPlaying()) {
                            reconnect();
                        }
                        else if (streamProxy.isDisconnected()) {
                            reconnect();
                        }
                    }
                }
                catch (Exception e) {
                    Log.e(LOG_TAG, "Error checking for playing status", e);
                }
                // reconnect() goes through play(), which queues this runnable too; removing it
                // first leaves a single pending check.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 10000);
            }
        }
    };

    public AndroidBasedPlayer(Context context, StreamURLProvider urlProvider) {
        this.urlProvider = urlProvider;
        this.context = context;
        // new Handler() binds to the calling thread's Looper, so the watchdog and auth
        // notifications run on that thread.
        this.handler = new Handler();
    }


    @Override
    public void setAudioDucking(boolean duckAudio) {
    }

    public void play() {
        if (getState() == State.STOPPED) {
            String url = urlProvider.getNextURL();
            Log.i(LOG_TAG, "Playing from URL: " + url);
            
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
            // A fresh proxy is made on every play(), so each reconnect gets a new server socket
            // and port.
            streamProxy = new MP3StreamProxy(new IcecastInputStream.MetadataListener() {
                
                public void onMetadata(String metadata) {
                    notifyMetadataChanged(metadata);
                    
                }
            }, url);
            streamProxy.setAuthListener(new StreamProxy.AuthListener() {
                
                public void onAuthFailure() {
                    // onAuthFailure is called on the proxy thread; posting moves the notification
                    // onto the Handler's thread.
                    handler.post(new Runnable() {
                        
                        public void run() {
                            notifyAuthFailure();
                        }
                    });
                }
            });
            streamProxy.start();
            handler.postDelayed(checkPlayerRunnable, 10000);
            prepare();
        }
    }

    private void prepare() {
        try {
            player.reset();
            // The proxy uses only the request line's method and path, and processRequest ignores
            // both, so the /audio suffix is just a name.
            String playerURL = "http://127.0.0.1:" + streamProxy.getPort() + "/audio";
            player.setDataSource(context, Uri.parse(playerURL));
            player.prepareAsync();
            // BUFFERING is set once prepareAsync returns and onPrepared moves it to PLAYING; if
            // setDataSource throws, the exception is only logged and the state is left unchanged.
            setState(State.BUFFERING);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Error preparing", e);
        }
    }
    
    @Override
    public void stop() {
        if (getState() != State.STOPPED && getState() != State.STOPPING) {
            // STOPPED is set first so a watchdog run that happens meanwhile does not reschedule
            // itself.
            setState(State.STOPPED);

            handler.removeCallbacks(checkPlayerRunnable);

            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
            // Blocks for up to ten seconds while the proxy thread shuts down.
            streamProxy.stop();
        }
    }

    @Override
    public synchronized boolean isBuffering() {
        return (getState() == State.BUFFERING);
    }

    @Override
    public void waitForStop() {
        stop();
    }
    
    /**
     * Turns the proxy's icy-br hint into text, e.g. 128 gives "128k"; the result is empty when
     * there is no proxy yet or the hint is 0 or less.
     */
    public String getBitrate() {
        String bitrate = "";
        if (streamProxy != null) {
            int bitrateHint = streamProxy.getBitrateHint();
            if (bitrateHint > 0) {
                bitrate = Integer.toString(bitrateHint) + "k";
            }
        }
        return bitrate;
    }
    
    @Override
    public int getBitrateKbps() {
    	return (streamProxy != null) ? streamProxy.getBitrateHint() : 0;
    }

    public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
        return false;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion. BUFFERING keeps the watchdog alive, and it restarts playback once the proxy
     * reports a disconnect.
     */
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        Log.e(LOG_TAG, "Error preparing");
        setState(State.BUFFERING);
        return true;
    }

    public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
        Log.i(LOG_TAG, "Buffering: " + arg1 + "%");
    }

    public void onPrepared(MediaPlayer arg0) {
        player.start();
        setState(State.PLAYING);
    }


    public void onCompletion(MediaPlayer arg0) {
        Log.i(LOG_TAG, "Player completed");
    }


    /**
     * stop() must bring the state to STOPPED first, because play() does nothing from any other
     * state.
     */
    protected void reconnect() {
        stop();
        play();
    }


	public String getStreamType() {
		return null;
	}
}
