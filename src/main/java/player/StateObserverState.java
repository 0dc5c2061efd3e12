/*
 * Saved frame of the static ExternalMediaStateManager.resolveState, keeping a StreamMode across a
 * suspension; resuming stores the result, sets label's sign bit and calls it with the manager, two
 * nulls and this object.
 */
package player;

import coroutines.Continuation;

public final class StateObserverState extends Continuation {

   public StreamMode L$0;
   public int label;

   public Object result;

   public final ExternalMediaStateManager this$0;

   public StateObserverState(ExternalMediaStateManager manager, Continuation completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ExternalMediaStateManager.resolveState(this.this$0, null, null, this);
   }
}
