/*
 * Suspension frame for SwitchingFlowCollector.loadTrackVote, keeping the live data across a
 * suspension. On resume it re-enters loadTrackVote with this frame.
 */
package app.channel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.lifecycle.MutableLiveData;

public final class StateOwnerContinuation extends ContinuationImpl {
   public int label;
   public MutableLiveData liveData;
   public Object result;
   public final SwitchingFlowCollector owner;

   public StateOwnerContinuation(SwitchingFlowCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption, so loadTrackVote reads its saved state from this frame.
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadTrackVote(null, this);
   }
}
