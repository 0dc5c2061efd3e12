/*
 * Suspension frame for ChannelDetailViewModel.loadFollowStates. Its public fields keep that
 * function's locals (counters, iterators, destination collection, current channel, live data)
 * alive between suspensions. invokeSuspend re-enters the function with this frame.
 */
package app.channel;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.lifecycle.MutableLiveData;

import app.channel3.Channel;

public final class LoadItemsContinuation extends ContinuationImpl {
   public int index;
   public int count;
   public int matched;
   public int label;
   public Object pending;
   public Collection destination;
   public Iterator itemIterator;
   public Iterator channelIterator;
   public Channel channel;
   public MutableLiveData liveData;
   public Object result;
   public final ChannelDetailViewModel viewModel;

   public LoadItemsContinuation(ChannelDetailViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the frame as being resumed, following the Kotlin suspend
      // convention, so the callee restores its saved fields instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return ChannelDetailViewModel.loadFollowStates(this.viewModel, this);
   }
}
