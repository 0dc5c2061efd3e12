package app.sync2;

public interface PlayerHandler {
    /**
     * Takes a continuation, so the return may be a suspension marker, not a value.
     */
    Object handle(PlayerAction action, boolean forward, Df.c_2 continuation);
    int getPriority();
}
