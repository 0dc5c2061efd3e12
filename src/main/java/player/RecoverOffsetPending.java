/*
 * Kind-2 playback state carrying offsetMs, printed as RecoverOffsetPending.
 */
package player;

public final class RecoverOffsetPending extends PlaybackState {

   public final long offsetMs;

   public RecoverOffsetPending(long offsetMs) {
      super(2);
      this.offsetMs = offsetMs;
   }
}
