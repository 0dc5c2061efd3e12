/*
 * Shared kind-1 playback state; its toString falls back to the default.
 */
package player;

public final class ActiveState extends PlaybackState {

   public static final ActiveState INSTANCE = new ActiveState(1);

   public ActiveState(int kind) {
      super(kind);
   }
}
