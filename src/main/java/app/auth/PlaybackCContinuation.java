/*
 * Saved frame for ViewModelProperty.refresh. On resume it stores the value and calls refresh again
 * with itself.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackCContinuation extends ContinuationImpl {
    public int label;
    public final ViewModelProperty owner;
    public Object result;

    public PlaybackCContinuation(ViewModelProperty property, ContinuationImpl completion) {
        super(completion);
        this.owner = property;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label flags this call as a resume rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
