/*
 * Pairs a name with the monotonic SystemClock.elapsedRealtime reading taken when the object is
 * built.
 */
package app.measurement;

import android.os.SystemClock;

public final class TimedName {
   public final String name;
   public final long startTime;

   public TimedName(AppMeasurementBridge bridge, String name) {
      this.name = name;
      this.startTime = SystemClock.elapsedRealtime();
   }
}
