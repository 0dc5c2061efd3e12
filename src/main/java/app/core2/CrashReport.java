/*
 * Holds the immutable fields of one crash report. The constructor takes them in the order origin,
 * timestamp, message, exceptionName, throwable, info, customParams, breadcrumbs. Callers here pass
 * a null customParams for uncaught crashes and an empty breadcrumb list for reported ones.
 */
package app.core2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CrashReport {
   public final String exceptionName;
   public final String message;
   public final String origin;
   public final Map customParams;
   public final Throwable throwable;
   public final HashMap info;
   public final List breadcrumbs;
   public final long timestamp;

   public CrashReport(String origin, long timestamp, String message, String exceptionName, Throwable throwable, HashMap info, HashMap customParams, List breadcrumbs) {
      this.origin = origin;
      this.timestamp = timestamp;
      this.message = message;
      this.exceptionName = exceptionName;
      this.throwable = throwable;
      this.info = info;
      this.customParams = customParams;
      this.breadcrumbs = breadcrumbs;
   }
}
