package app.sync2;

public interface PlayerHandler {
    /**
     * Takes a continuation, so the return may be a suspension marker, not a value.
     */
    Object handle(PlayerAction action, boolean forward, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    int getPriority();
}
