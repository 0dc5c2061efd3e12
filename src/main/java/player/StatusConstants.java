/*
 * Two shared StreamingEvent values, NONE and STREAMING_ERROR, that are compared by identity.
 */
package player;

public final class StatusConstants implements StreamingEvent {

	public static final StatusConstants NONE = new StatusConstants();
	public static final StatusConstants STREAMING_ERROR = new StatusConstants();
}
