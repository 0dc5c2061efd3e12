package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for the use case's invoke. start and end are boxed Longs, so they can hold
 * null.
 */
public final class RangeContinuation extends ContinuationImpl {
    public Long start;
    public Long end;
    public Object result;
    public int label;
    public final GetAuthenticatedCalendarDataUseCase owner;

    public RangeContinuation(GetAuthenticatedCalendarDataUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as resuming this frame.
        label |= Integer.MIN_VALUE;
        return owner.invoke(null, null, this);
    }
}
