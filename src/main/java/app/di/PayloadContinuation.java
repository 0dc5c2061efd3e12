package app.di;

import Df.c_2;

import app.ads.client.Navigator;
import player.ShowEpisodeTuneInRequest;
import app.data.schedule.Show;

/**
 * Saved state for loadPayload. config, id, name and payload keep their values across each
 * suspension.
 */
public final class PayloadContinuation extends c_2 {
    public ShowEpisodeTuneInRequest config;
    public String id;
    public String name;
    public Show payload;
    public Object result;
    public final Navigator owner;
    public int label;

    public PayloadContinuation(Navigator owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return owner.loadPayload(null, this);
    }
}
