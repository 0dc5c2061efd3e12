/*
 * Function applied to a ChannelDetailState that returns a copy with one boolean taken from
 * followed, chosen by kind. Kind 0 sets the third flag to followed, kind 1 sets the second flag to
 * its negation, and any other kind sets the second flag to followed.
 */
package app.channel;

import kotlin.jvm.functions.Function1;

public final class StateCopyFunction implements Function1 {
   public final int kind;
   public final boolean followed;

   public StateCopyFunction(boolean followed, int kind) {
      this.kind = kind;
      this.followed = followed;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      ChannelDetailState state = (ChannelDetailState)value;
      ChannelDetailState copy;
      switch(kind) {
      case 0:
         copy = ChannelDetailState.copy(state, false, false, this.followed, 7);
         break;
      case 1:
         // XOR with true negates the flag, so followed = true passes false here.
         copy = ChannelDetailState.copy(state, false, this.followed ^ true, false, 11);
         break;
      default:
         copy = ChannelDetailState.copy(state, false, this.followed, false, 11);
      }

      return copy;
   }
}
