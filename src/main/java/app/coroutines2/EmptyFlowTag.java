/*
 * A single shared FlowTag with no data, reached through INSTANCE.
 */
package app.coroutines2;

public final class EmptyFlowTag extends FlowTag {

	public static final EmptyFlowTag INSTANCE = new EmptyFlowTag();
}
