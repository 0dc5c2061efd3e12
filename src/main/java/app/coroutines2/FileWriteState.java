/*
 * Saved frame of PerformanceEventEntity.writeFile, keeping the entity, a File and two
 * FileOutputStream references across a suspension. Resuming stores the result, sets label's sign
 * bit and calls writeFile with a null argument and this object.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;
import java.io.FileOutputStream;

public final class FileWriteState extends ContinuationImpl {

	public PerformanceEventEntity L$0;
	public File L$1;
	public FileOutputStream L$2;
	public FileOutputStream L$3;

	public int label;

	public Object result;

	public final PerformanceEventEntity this$0;

	public FileWriteState(PerformanceEventEntity entity, ContinuationImpl completion) {
		super(completion);
		this.this$0 = entity;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.writeFile(null, this);
	}
}
