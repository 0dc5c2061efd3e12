package app.main2;

/*
 * Interface for components that can be refreshed.
 */
public interface Refreshable {
    /**
     * Takes no arguments and returns nothing, so callers get no result from the refresh.
     */
    void refresh();
}
