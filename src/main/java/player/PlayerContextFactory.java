/*
 * A javax.inject Provider whose every get builds a new PlayerContextHolder.
 */
package player;

import javax.inject.Provider;

public final class PlayerContextFactory implements Provider {

   @Override
   public final Object get() {
      return new PlayerContextHolder();
   }
}
