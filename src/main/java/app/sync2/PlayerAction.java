package app.sync2;

/**
 * A marker for player actions. getActionName defaults to the simple class name, for example
 * "TrackLike".
 */
public interface PlayerAction {
    default String getActionName() {
        return getClass().getSimpleName();
    }
}
