/*
 * Returns ALLOW for every request except those typed EventParams.ORIGIN_ATTRIBUTE. For those it
 * logs the params and then throws, so no result is returned. clear keeps no state.
 */
package app.core2;

import app.errors.ErrorLogger;

import java.util.HashSet;

public final class OriginAttributeFilter implements EventFilter {
   static {
      new HashSet();
   }

   @Override
   public final FilterResult filter(FilterRequest request) {
      if(request.getType().equals(EventParams.ORIGIN_ATTRIBUTE)) {
         ErrorLogger.log(request.params);
         throw null;
      } else {
         return ALLOW;
      }
   }

   @Override
   public final void clear() {
   }
}
