/*
 * A DurationPair built from two millisecond counts, which it also keeps as longs. Equality and
 * hashing use only those two longs.
 */
package player;



import org.joda.time.Duration;

public final class UpdatedState extends DurationPair {

   public final long timeMs;
   public final long durationMs;

   public UpdatedState(long timeMs, long durationMs) {
      super(new Duration(timeMs), new Duration(durationMs));
      this.timeMs = timeMs;
      this.durationMs = durationMs;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof UpdatedState)) return false;
      UpdatedState that = (UpdatedState) o;
      return this.timeMs == that.timeMs &&
              this.durationMs == that.durationMs;
   }

   @Override
   public final int hashCode() {
      // Folds each long's high and low halves the way Long.hashCode does. For 5000 and 60000 the
      // result is 31*5000+60000 = 215000.
      int result = (int) (timeMs ^ (timeMs >>> 32));
      result = 31 * result + (int) (durationMs ^ (durationMs >>> 32));
      return result;
   }

   @Override
   public final String toString() {
      return "Updated(timeMs=" + this.timeMs + ", durationMs=" + this.durationMs + ")";
   }
}
