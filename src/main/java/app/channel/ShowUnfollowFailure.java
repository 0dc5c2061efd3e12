/*
 * Stateless singleton ChannelDetailEvent whose equality is by type alone, so every instance equals
 * INSTANCE. hashCode returns a fixed constant, which stays consistent with that equality.
 */
package app.channel;

public final class ShowUnfollowFailure implements ChannelDetailEvent {
   public static final ShowUnfollowFailure INSTANCE = new ShowUnfollowFailure();

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof ShowUnfollowFailure) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return 2027745873;
   }

   @Override
   public final String toString() {
      return "ShowUnfollowFailure";
   }
}
