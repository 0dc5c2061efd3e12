package app.main2;

/*
 * Interface for components that can be refreshed.
 */
public interface Refreshable {
    /**
     * Takes no arguments and returns nothing, so callers get no result from the refresh. The
     * screen navigators that carry this type (activity/*Navigation) have nothing to refresh.
     */
    default void refresh() {
    }
}
