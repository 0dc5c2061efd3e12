/*
 * Lookup table that maps StreamMode values to switch case numbers.
 */
package player;

public abstract class SwitchMapHolder {

   public static final int[] $SwitchMap$player$StreamMode;

   static {
      // Slots 0 and 1 get cases 1 and 2. A missing field leaves its slot at 0, which matches no
      // case.
      int[] modes = new int[StreamMode.values().length];
      try {
         StreamMode mode = StreamMode.STANDARD;
         modes[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         StreamMode mode = StreamMode.STANDARD;
         modes[1] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$player$StreamMode = modes;
   }
}
