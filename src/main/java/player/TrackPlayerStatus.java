/*
 * Immutable pair of flags for whether the player is trying to play and whether it is buffering;
 * two instances are equal when both flags match.
 */
package player;

public final class TrackPlayerStatus {

   public final boolean isTryingToPlay;
   public final boolean isBuffering;

   public TrackPlayerStatus(boolean isTryingToPlay, boolean isBuffering) {
      this.isTryingToPlay = isTryingToPlay;
      this.isBuffering = isBuffering;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof TrackPlayerStatus) {
            TrackPlayerStatus status = (TrackPlayerStatus)other;
            if(this.isTryingToPlay == status.isTryingToPlay && this.isBuffering == status.isBuffering) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Uses Boolean's hash values 1231 and 1237, so (true, false) gives 1231*31+1237 = 39398.
      return (this.isTryingToPlay ? 1231 : 1237) * 31 + (this.isBuffering ? 1231 : 1237);
   }

   @Override
   public final String toString() {
      return "TrackPlayerStatus(isTryingToPlay=" + this.isTryingToPlay + ", isBuffering=" + this.isBuffering + ")";
   }
}
