package app.channel;

import Bf.a_2;

import Df.c_2;

public final class StateResultContinuation extends c_2 {
   public int label;
   public Object result;
   public final SwitchingFlowCollector owner;

   public StateResultContinuation(SwitchingFlowCollector owner, a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks a resume, so emit continues from label instead of restarting.
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
