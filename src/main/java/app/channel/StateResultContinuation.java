/*
 * Suspension frame for SwitchingFlowCollector.emit, holding only the state label and the resumed
 * result. invokeSuspend re-enters emit with this frame.
 */
package app.channel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateResultContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final SwitchingFlowCollector owner;

   public StateResultContinuation(SwitchingFlowCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
