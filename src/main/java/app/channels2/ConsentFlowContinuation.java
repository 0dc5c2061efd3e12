/*
 * Suspension frame for ChannelFollowRepositoryImpl.followChannel. It keeps the list, Playlist
 * state and timeout across suspensions and re-enters followChannel when resumed.
 */
package app.channels2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.playlists3.Playlist;

import java.util.List;

public final class ConsentFlowContinuation extends ContinuationImpl {
   public List items;
   public int label;
   public Playlist state;
   public Object result;
   public long timeout;
   public final ChannelFollowRepositoryImpl owner;

   public ConsentFlowContinuation(ChannelFollowRepositoryImpl owner, ContinuationImpl completion) {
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
