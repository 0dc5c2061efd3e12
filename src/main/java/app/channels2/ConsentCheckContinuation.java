/*
 * Suspension frame for FollowedChannelsRepositoryImpl.saveFollowedChannelIds. It keeps the list
 * and timeout across suspensions and re-enters that function when resumed.
 */
package app.channels2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ConsentCheckContinuation extends ContinuationImpl {
   public List items;
   public int label;
   public Object result;
   public long timeout;
   public final FollowedChannelsRepositoryImpl owner;

   public ConsentCheckContinuation(FollowedChannelsRepositoryImpl owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the frame as resuming, so the callee restores its saved locals.
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveFollowedChannelIds(0L, null, this);
   }
}
