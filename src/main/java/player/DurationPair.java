/*
 * Base holding a start and an end Duration, both set once at construction.
 */
package player;

import org.joda.time.Duration;

public abstract class DurationPair {

   public final Duration startDuration;
   public final Duration endDuration;

   public DurationPair(Duration start, Duration end) {
      this.startDuration = start;
      this.endDuration = end;
   }
}
