/*
 * Saved frame of the static PerformanceEventEntity.loadData, holding an untyped local, an entity
 * and a PendingTask across a suspension. Resuming stores the result, sets label's sign bit and
 * calls loadData with the owning entity, a null argument and this object.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import tasks.PendingTask;

public final class DataLoadState extends ContinuationImpl {

	public Object L$0;
	public PerformanceEventEntity L$1;
	public PendingTask L$2;
	public int label;

	public Object result;

	public final PerformanceEventEntity this$0;

	public DataLoadState(PerformanceEventEntity entity, ContinuationImpl completion) {
		super(completion);
		this.this$0 = entity;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return PerformanceEventEntity.loadData(this.this$0, null, this);
	}
}
