/*
 * Saved frame of PerformanceEventEntity.readFile, keeping the entity and an open FileInputStream
 * across a suspension; resuming stores the result, sets label's sign bit and re-enters readFile.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.FileInputStream;

public final class FileReadState extends ContinuationImpl {

	public PerformanceEventEntity L$0;
	public FileInputStream L$1;
	public int label;

	public Object result;

	public final PerformanceEventEntity this$0;

	public FileReadState(PerformanceEventEntity entity, ContinuationImpl completion) {
		super(completion);
		this.this$0 = entity;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.readFile(this);
	}
}
