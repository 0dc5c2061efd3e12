/*
 * Holds the current player context in one MutableStateFlow that starts at null; state and flow are
 * two names for that one flow.
 */
package player;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PlayerContextHolder {

   public final MutableStateFlow state;
   public final MutableStateFlow flow;

   public PlayerContextHolder() {
      MutableStateFlow initial = StateFlowKt.MutableStateFlow(null);
      this.state = initial;
      this.flow = initial;
   }

   public final PlayerContextInfo getPlayerContext() {
      // Returns null until a context has been set.
      return (PlayerContextInfo)this.state.getValue();
   }

   public final PlayerContextInfo current() {
      return getPlayerContext();
   }
}
