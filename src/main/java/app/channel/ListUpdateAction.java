/*
 * Handles values emitted for a ChannelDetailViewModel, with the branch chosen by kind. Kind 0
 * takes a list of Channel, sends a state update through updateState, then rebuilds the current
 * channel item list. Each item is marked followed when its channel id appears among the emitted
 * channels, and the result goes to channelFollowLiveData. Any other kind hands the emitted
 * Duration to channelVoteLiveData. Both branches return Unit.a.
 */
package app.channel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.joda.time.Duration;

import kotlin.coroutines.Continuation;

import Yf.h_2;

import androidx.lifecycle.MutableLiveData;

import app.callbacks.LambdaDispatch;
import app.channel3.Channel;
import app.channels.ChannelItem;

import yf.u_2;

public final class ListUpdateAction implements h_2 {
   /**
    * Selects the branch in e: 0 handles the follow list, and every other value handles the vote
    * duration.
    */
   public final int kind;
   public final ChannelDetailViewModel viewModel;

   public ListUpdateAction(ChannelDetailViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object e(Object value, Continuation completion) {
      Object outcome;
      switch(this.kind) {
      case 0:
         // In kind 0 the value must be a List of Channel, or the cast or the later Channel casts
         // throw ClassCastException.
         List channels = (List)value;
         ChannelDetailViewModel viewModel = this.viewModel;
         viewModel.updateState(new LambdaDispatch(8, channels, viewModel));
         MutableLiveData liveData = this.viewModel.channelFollowLiveData;
         // The current items are read through the alias; a null result skips the rebuild entirely.
         List items = (List)this.viewModel.channelFollowLiveDataAlias.d();
         Object updated;
         if (items != null) {
            Iterable itemIterable = (Iterable)items;
            updated = new ArrayList(u_2.m(itemIterable, 10));
            Iterator itemIterator = itemIterable.iterator();

            while(itemIterator.hasNext()) {
               ChannelItem item = (ChannelItem)itemIterator.next();
               Iterable channelIterable = (Iterable)channels;
               boolean followed;
               // an item counts as followed when any emitted channel has the same id
               matchCheck: {
                  noMatch: {
                     // An empty Collection is settled without iterating, so every item gets
                     // followed = false. Other Iterables reach the loop, which also ends with
                     // false when nothing matches.
                     if (channelIterable instanceof Collection) {
                        Collection channelCollection = (Collection)channelIterable;
                        if (channelCollection.isEmpty()) {
                           break noMatch;
                        }
                     }

                     Iterator channelIterator = channelIterable.iterator();

                     do {
                        if (!channelIterator.hasNext()) {
                           break noMatch;
                        }
                     } while(((Channel)channelIterator.next()).id != item.channel.id);

                     followed = true;
                     break matchCheck;
                  }

                  followed = false;
               }

               ((Collection)updated).add(ChannelItem.copy(item, followed, null, 5));
            }
         } else {
            // With no current list, null is passed on instead of an empty list.
            updated = null;
         }

         liveData.k(updated);
         outcome = Unit.a;
         break;
      default:
         this.viewModel.channelVoteLiveData.k((Duration)value);
         outcome = Unit.a;
      }

      return outcome;
   }
}
