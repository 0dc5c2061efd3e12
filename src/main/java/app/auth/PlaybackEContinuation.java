/*
 * Saved frame for the static ViewModelProperty.loadGuestContext. It holds the guest context and
 * keeps the last resume value in track.
 */
package app.auth;

import app.bootstrap.GuestContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackEContinuation extends ContinuationImpl {
    public int label;
    public final ViewModelProperty owner;
    public GuestContext result;
    public Object track;

    public PlaybackEContinuation(ViewModelProperty property, ContinuationImpl completion) {
        super(completion);
        this.owner = property;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.track = result;
        // The sign bit tells loadGuestContext that it is resuming with this frame and not starting
        // a new call.
        this.label |= Integer.MIN_VALUE;
        return ViewModelProperty.loadGuestContext(this.owner, this);
    }
}
