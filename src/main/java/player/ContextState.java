package player;

import app.flow.MutableStateFlow;

import continuation.Continuation2;

import coroutines.Continuation;

public final class ContextState extends Continuation {

   public Object result;

   public int label;
   public MutableStateFlow flow;

   public final LegacyModeManager this$0;

   public ContextState(LegacyModeManager manager, Continuation2 completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Re-enters updateLegacyMode with a null argument; flow is kept in this state between
      // suspensions.
      return this.this$0.updateLegacyMode(null, this);
   }
}
