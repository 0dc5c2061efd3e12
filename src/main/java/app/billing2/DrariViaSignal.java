package app.billing2;

/**
 * Marker type with no members of its own; anything typed as it is also a DrariViaEvent.
 */
public interface DrariViaSignal extends DrariViaEvent {
}
