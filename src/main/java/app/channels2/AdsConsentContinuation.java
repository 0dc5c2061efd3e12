/*
 * Suspension frame for ChannelRepository.followChannel. It keeps the list, Show state and timeout
 * across suspensions and re-enters followChannel when resumed.
 */
package app.channels2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.data.schedule.Show;

import java.util.List;

public final class AdsConsentContinuation extends ContinuationImpl {
   public List items;
   public int label;
   public Show state;
   public Object result;
   public long timeout;
   public final ChannelRepository owner;

   public AdsConsentContinuation(ChannelRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the frame as resuming, so the callee restores its saved locals.
      this.label |= Integer.MIN_VALUE;
      return this.owner.followChannel(0L, null, this);
   }
}
