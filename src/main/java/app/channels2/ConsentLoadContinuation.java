/*
 * Suspension frame for FollowedChannelsRepositoryImpl.getCachedChannelIds, holding only the label
 * and result. It re-enters that function when resumed.
 */
package app.channels2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsentLoadContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final FollowedChannelsRepositoryImpl owner;

   public ConsentLoadContinuation(FollowedChannelsRepositoryImpl owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption instead of a fresh call.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getCachedChannelIds(0L, this);
   }
}
