/*
 * Keeps the tune-in request, id, name and Show payload of a suspended Navigator.loadPayload call
 * with its resume value and step, then calls loadPayload with itself to continue.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ads.client.Navigator;
import player.ShowEpisodeTuneInRequest;
import app.data.schedule.Show;

public final class PayloadContinuation extends ContinuationImpl {
    public ShowEpisodeTuneInRequest config;
    public String id;
    public String name;
    public Show payload;
    public Object result;
    public final Navigator owner;
    public int label;

    public PayloadContinuation(Navigator owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit only, so the step in the low bits stays readable.
        label |= Integer.MIN_VALUE;
        return owner.loadPayload(null, this);
    }
}
