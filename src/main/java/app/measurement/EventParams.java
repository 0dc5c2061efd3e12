/*
 * Holds an event name, an integer type and an optional parameter map; the two-argument constructor
 * leaves params null.
 */
package app.measurement;

import java.util.Map;

public final class EventParams {
   public Map params;
   public final int type;
   public final String name;

   public EventParams(String name, int type) {
      this.name = name;
      this.type = type;
   }

   public EventParams(String name, Map params, int type) {
      this.name = name;
      this.params = params;
      this.type = type;
   }

}
