/*
 * Base for playback states. Kind 2 marks the named states that toString describes, and any other
 * kind uses Object's default text.
 */
package player;


import kotlin.NoWhenBranchMatchedException;

public abstract class PlaybackState {

   /**
    * Shared provider; each get returns a new PlayerContextHolder.
    */
   public static final PlayerContextFactory FACTORY = new PlayerContextFactory();
   public final int kind;

   public PlaybackState(int kind) {
      this.kind = kind;
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 2: {
            String description;
            // The checks run in this order and use equals, which these state classes don't
            // override, so each singleton matches only by identity.
            if(this.equals(PlaybackStateType.IDLE)) {
               description = "Idle";
            } else if(this.equals(PlayingState.INSTANCE)) {
               description = "Playing";
            } else if(this instanceof InitialOffsetPending) {
               // For new InitialOffsetPending(1500) this yields
               // InitialOffsetPending(offsetMs=1500}.
               description = "InitialOffsetPending(offsetMs=" + ((InitialOffsetPending)this).offsetMs + "}";
            } else if(this instanceof RecoverOffsetPending) {
               description = "RecoverOffsetPending(offsetMs=" + ((RecoverOffsetPending)this).offsetMs + "}";
            } else if(this.equals(PlaybackStateType.SYNC_WITH_SCHEDULED_PENDING)) {
               description = "SyncWithScheduledPending";
            } else if(this.equals(PlaybackStateType.SEEKING)) {
               description = "Seeking";
            } else if(this.equals(PlaybackStateType.READY_TO_PLAY)) {
               description = "ReadyToPlay";
            } else if(this.equals(PlaybackStateType.FALLBACK)) {
               description = "Fallback";
            } else {
               if(!this.equals(PlaybackStateType.RECOVERY_FAILED)) {
                  // A kind-2 state outside this list, such as a second new PlayingState(2), lands
                  // here and throws.
                  throw new NoWhenBranchMatchedException();
               }

               description = "RecoveryFailed";
            }

            return description;
         }
         default:
            return super.toString();
      }
   }
}
