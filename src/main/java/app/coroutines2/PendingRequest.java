/*
 * A RequestTag that carries the FlowTag it is waiting on.
 */
package app.coroutines2;

public final class PendingRequest extends RequestTag {

	public final FlowTag tag;

	public PendingRequest(FlowTag tag) {
		this.tag = tag;
	}
}
