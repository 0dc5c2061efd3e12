package app.channel;

import Bf.a_2;

import Df.c_2;

import androidx.lifecycle.G_2;

public final class StateOwnerContinuation extends c_2 {
   public int label;
   public G_2 liveData;
   public Object result;
   public final SwitchingFlowCollector owner;

   public StateOwnerContinuation(SwitchingFlowCollector owner, a_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks a resume, so loadTrackVote continues from label with the saved
      // liveData.
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadTrackVote(null, this);
   }
}
