package player;

public final class PlaybackStateType extends PlaybackState {

   /**
    * All four constants share kind 2, so only object identity distinguishes them.
    */
   public static final PlaybackStateType IDLE = new PlaybackStateType(2);
   public static final PlaybackStateType SYNC_WITH_SCHEDULED_PENDING = new PlaybackStateType(2);
   public static final PlaybackStateType SEEKING = new PlaybackStateType(2);
   public static final PlaybackStateType RECOVERY_FAILED = new PlaybackStateType(2);
   // Readied by the player and not waiting for a seek; a fallback track (played when the real one can't be).
   public static final PlaybackStateType READY_TO_PLAY = new PlaybackStateType(2);
   public static final PlaybackStateType FALLBACK = new PlaybackStateType(2);

   public PlaybackStateType(int kind) {
      super(kind);
   }
}
