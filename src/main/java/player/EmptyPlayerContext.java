/*
 * The player context with kind PlayerKind.None, for which getTrackInfo gives null; any two
 * EmptyPlayerContext objects count as equal.
 */
package player;

public final class EmptyPlayerContext extends PlayerContextInfo {

   public static final EmptyPlayerContext INSTANCE = new EmptyPlayerContext(PlayerKind.None);

   public EmptyPlayerContext(PlayerKind kind) {
      super(kind);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         return !(other instanceof EmptyPlayerContext)?false:true;
      }
   }

   @Override
   public final int hashCode() {
      // A fixed value, so every pair of equal instances hashes alike.
      return -449258908;
   }

   @Override
   public final String toString() {
      return "EmptyPlayerContextInfo";
   }
}
