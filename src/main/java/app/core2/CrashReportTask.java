/*
 * Captures an explicitly reported throwable with its params, and on execute turns it into a
 * CrashReport sent through Core's crashHandler. Device info is collected when the task runs, not
 * when it is created. No breadcrumbs are attached.
 */
package app.core2;

import app.parcel.ColumnIndexes;

import java.util.Collections;
import java.util.HashMap;

public final class CrashReportTask extends BaseTask {
   public final String message;
   public final String origin;
   public final HashMap params;
   public final Throwable throwable;
   public final long timestamp;

   public CrashReportTask(String origin, long timestamp, String message, Throwable throwable, HashMap params) {
      this.origin = origin;
      this.timestamp = timestamp;
      this.message = message;
      this.throwable = throwable;
      this.params = params;
   }

   @Override
   public final void execute() {
      HashMap info = ColumnIndexes.collect();
      BaseHandler handler = Core.getInstance().crashHandler;
      String origin = this.origin;
      long timestamp = this.timestamp;
      String message = this.message;
      // throwable and params must both be non-null. The class name of the throwable becomes
      // exceptionName, and params.isEmpty() is called below.
      String exceptionName = this.throwable.getClass().getName();
      Throwable throwable = this.throwable;
      HashMap params = this.params;
      // getClass() dereferences the handler, so a missing crashHandler fails here before a report
      // is built.
      handler.getClass();
      handler.report(new CrashReport(origin, timestamp, message, exceptionName, throwable, info, params, Collections.emptyList()));
      // A non-empty params map leads to CommonUtils.init(). An empty one only takes and releases
      // the CommonUtils class monitor.
      if(!this.params.isEmpty()) {
         CommonUtils.init();
      } else {
         synchronized(CommonUtils.class) {
            ;
         }
      }
   }
}
