/*
 * Saved frame of PerformanceEventEntity.stream, holding the entity, two untyped locals, a
 * Serializable, a StoredData and an Iterator across a suspension. Resuming stores the result, sets
 * label's sign bit and re-enters stream with this object.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.Iterator;

public final class StreamState extends ContinuationImpl {

	public PerformanceEventEntity L$0;
	public Object L$1;
	public Serializable L$2;
	public Object L$3;
	public StoredData L$4;
	public Iterator L$5;
	public int label;

	public Object result;

	public final PerformanceEventEntity this$0;

	public StreamState(PerformanceEventEntity entity, ContinuationImpl completion) {
		super(completion);
		this.this$0 = entity;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.stream(this);
	}
}
