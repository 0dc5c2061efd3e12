/*
 * Saved frame of ExternalMediaStateManager.resolveSkipMode; resuming stores the result, sets
 * label's sign bit and calls it with a null argument and this object.
 */
package player;

import coroutines.Continuation;

public final class BufferState extends Continuation {

   public Object result;

   public int label;

   public final ExternalMediaStateManager this$0;

   public BufferState(ExternalMediaStateManager manager, Continuation completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.resolveSkipMode(null, this);
   }
}
