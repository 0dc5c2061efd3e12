/*
 * Kind-2 playback state carrying an offset in milliseconds.
 */
package player;

public final class InitialOffsetPending extends PlaybackState {

   public final long offsetMs;

   public InitialOffsetPending(long offsetMs) {
      super(2);
      this.offsetMs = offsetMs;
   }
}
