package app.di;

import Df.c_2;

import app.ads.client.Navigator;
import player.PlaylistTuneInRequest;

/**
 * Saved state for updateState. state keeps the tune-in request across a suspension.
 */
public final class StateUpdateContinuation extends c_2 {
    public PlaylistTuneInRequest state;
    public Object result;
    public final Navigator owner;
    public int label;

    public StateUpdateContinuation(Navigator owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return owner.updateState(null, this);
    }
}
