/*
 * Saved frame of ParallelStreamingPreventionManager.scheduleStreamingCheck, keeping one Duration
 * across a suspension; resuming stores the result, sets label's sign bit and re-enters the check
 * with this object.
 */
package player;

import coroutines.Continuation;

import org.joda.time.Duration;

public final class DurationState extends Continuation {

   public Duration L$0;
   public int label;

   public Object result;

   public final ParallelStreamingPreventionManager this$0;

   public DurationState(ParallelStreamingPreventionManager manager, Continuation completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.scheduleStreamingCheck(this);
   }
}
