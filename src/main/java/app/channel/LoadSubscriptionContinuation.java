/*
 * Suspension frame for ChannelDetailViewModel.refreshCurrentTrack. It keeps the live data and
 * ChannelCurrentTrack source across a suspension, and it re-enters that function when resumed.
 */
package app.channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.lifecycle.MutableLiveData;

import app.cache2.ChannelCurrentTrack;

public final class LoadSubscriptionContinuation extends ContinuationImpl {
   public int label;
   public MutableLiveData liveData;
   public ChannelCurrentTrack source;
   public Object result;
   public final ChannelDetailViewModel owner;

   public LoadSubscriptionContinuation(ChannelDetailViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells the callee that this frame is resuming rather than starting fresh.
      this.label |= Integer.MIN_VALUE;
      return ChannelDetailViewModel.refreshCurrentTrack(this.owner, this);
   }
}
