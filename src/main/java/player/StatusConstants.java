package player;

public final class StatusConstants implements StatusValue {

	/**
	 * Two distinct instances with no equals override; tell them apart by identity only.
	 */
	public static final StatusConstants first = new StatusConstants();
	public static final StatusConstants second = new StatusConstants();
}
