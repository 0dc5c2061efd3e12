/*
 * Returns ALLOW for every request except those typed EventParams.SESSION_PROPERTIES_PARAMS. For
 * those it checks that params is non-null and then throws ClassCastException. clear empties the
 * static set shared by all instances.
 */
package app.core2;

import java.util.HashSet;

public final class SessionPropertyFilter implements EventFilter {
   public static final HashSet seen = new HashSet();

   @Override
   public final FilterResult filter(FilterRequest request) {
      if(request.getType().equals(EventParams.SESSION_PROPERTIES_PARAMS)) {
         request.params.getClass();
         throw new ClassCastException();
      } else {
         return ALLOW;
      }
   }

   @Override
   public final void clear() {
      seen.clear();
   }
}
