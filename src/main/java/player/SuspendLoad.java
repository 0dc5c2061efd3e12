/*
 * Saves label and result for the static
 * ParallelStreamingPreventionManager.runActiveStreamingUpdater; resuming stores the result, sets
 * label's sign bit and calls it with the manager, null and this object.
 */
package player;

import coroutines.Continuation;

public final class SuspendLoad extends Continuation {

	public int label;

	public Object result;

	public final ParallelStreamingPreventionManager this$0;

	public SuspendLoad(ParallelStreamingPreventionManager manager, Continuation completion) {
		super(completion);
		this.this$0 = manager;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return ParallelStreamingPreventionManager.runActiveStreamingUpdater(this.this$0, null, this);
	}
}
