/*
 * Saves label and result for a suspended FlowCollectorAdapter.emit; resuming stores the result,
 * sets label's sign bit and calls emit again with a null value and this object.
 */
package app.coroutines2;

import app.auth.FlowCollectorAdapter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class ChannelState extends ContinuationImpl {

	public int label;

	public Object result;

	public final FlowCollectorAdapter this$0;

	public ChannelState(FlowCollectorAdapter collector, ContinuationImpl completion) {
		super(completion);
		this.this$0 = collector;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.emit(null, this);
	}
}
