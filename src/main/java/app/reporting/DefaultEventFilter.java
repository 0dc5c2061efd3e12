/*
 * Adds no members to its parent; INSTANCE is the shared object to use.
 */
package app.reporting;

public final class DefaultEventFilter extends FindChannelFilterContinuation {

    public static final DefaultEventFilter INSTANCE = new DefaultEventFilter();
}
