/*
 * Saved frame of PerformanceEventEntity.update, keeping the entity and two untyped locals across a
 * suspension; resuming stores the result, sets label's sign bit and calls update with two null
 * arguments and this object.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeState extends ContinuationImpl {

	public PerformanceEventEntity L$0;
	public Object L$1;
	public Object L$2;
	public int label;

	public Object result;

	public final PerformanceEventEntity this$0;

	public ResumeState(PerformanceEventEntity entity, ContinuationImpl completion) {
		super(completion);
		this.this$0 = entity;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.update(null, null, this);
	}
}
