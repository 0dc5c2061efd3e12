/*
 * A FlowTag that pairs an arbitrary value with an int kind.
 */
package app.coroutines2;

public final class WrappedValue extends FlowTag {

	public final Object value;
	public final int kind;

	public WrappedValue(Object value, int kind) {
		this.value = value;
		this.kind = kind;
	}
}
