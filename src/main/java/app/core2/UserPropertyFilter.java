/*
 * Returns ALLOW for every request except those typed EventParams.USER_PROPERTY. For those it
 * checks that params is non-null and then throws ClassCastException. clear empties only this
 * instance's own set.
 */
package app.core2;

import java.util.HashSet;

public final class UserPropertyFilter implements EventFilter {
   public final HashSet seen = new HashSet();

   @Override
   public final FilterResult filter(FilterRequest request) {
      if(request.getType().equals(EventParams.USER_PROPERTY)) {
         request.params.getClass();
         throw new ClassCastException();
      } else {
         return ALLOW;
      }
   }

   @Override
   public final void clear() {
      this.seen.clear();
   }
}
