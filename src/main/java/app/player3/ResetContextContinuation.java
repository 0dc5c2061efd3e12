/*
 * Saved state for a suspended PlayerViewModel.resetContextIfNoPlaylist call; unlike the
 * ExpandedPlayerViewModel continuations it accepts any Continuation as its parent, not just a
 * ContinuationImpl.
 */
package app.player3;

public final class ResetContextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PlayerViewModel owner;
    public Object result;
    public int label;

    public ResetContextContinuation(PlayerViewModel playerViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The static method gets owner explicitly and null for its middle argument.
        return PlayerViewModel.resetContextIfNoPlaylist(this.owner, null, this);
    }
}
