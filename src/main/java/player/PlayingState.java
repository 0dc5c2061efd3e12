/*
 * The shared kind-2 state that PlaybackState prints as Playing.
 */
package player;

public final class PlayingState extends PlaybackState {

   public static final PlayingState INSTANCE = new PlayingState(2);

   public PlayingState(int kind) {
      super(kind);
   }
}
