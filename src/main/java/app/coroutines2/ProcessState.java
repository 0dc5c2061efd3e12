/*
 * Saved frame of PerformanceEventEntity.process, holding the entity in L$0; resuming stores the
 * result, sets label's sign bit and re-enters process with this object.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessState extends ContinuationImpl {

	public PerformanceEventEntity L$0;
	public int label;

	public Object result;

	public final PerformanceEventEntity this$0;

	public ProcessState(PerformanceEventEntity entity, ContinuationImpl completion) {
		super(completion);
		this.this$0 = entity;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.process(this);
	}
}
