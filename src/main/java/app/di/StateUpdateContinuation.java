/*
 * Holds the PlaylistTuneInRequest, resume value and step of a suspended Navigator.updateState
 * call, and resumes by calling updateState with null and itself.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ads.client.Navigator;
import player.PlaylistTuneInRequest;

public final class StateUpdateContinuation extends ContinuationImpl {
    public PlaylistTuneInRequest state;
    public Object result;
    public final Navigator owner;
    public int label;

    public StateUpdateContinuation(Navigator owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, and the step is unchanged.
        label |= Integer.MIN_VALUE;
        return owner.updateState(null, this);
    }
}
