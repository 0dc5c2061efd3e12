/*
 * Fills a static int table when the class loads. The table has one slot per value returned by
 * EnumValues.values(5). Positions 1 to 4 map to themselves, position 0 maps to 5, and any further
 * positions stay 0.
 */
package app.core2;

import app.util.EnumValues;

public abstract class EnumOrdinalMap {
   public static final int[] ordinalMap;

   static {
      // The table needs at least five slots. Only NoSuchFieldError is caught below, so a shorter
      // array fails class initialisation.
      ordinalMap = new int[EnumValues.values(5).length];

      try {
         ordinalMap[1] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         ordinalMap[2] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         ordinalMap[3] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         ordinalMap[4] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         ordinalMap[0] = 5;
      } catch (NoSuchFieldError ignored) {
         ;
      }

   }
}
