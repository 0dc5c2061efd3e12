/*
 * Handles an uncaught exception by always printing its stack trace. When enabled, it builds a
 * short message and sends a CrashReport through the inherited report method. The report carries
 * origin "uncaught", device info from ColumnIndexes.collect() and every stored breadcrumb. It does
 * not pass the exception on to any other handler.
 */
package app.core2;

import app.parcel.ColumnIndexes;

import java.util.HashMap;

public final class CrashHandler extends BaseHandler implements Thread.UncaughtExceptionHandler {
   public Breadcrumbs breadcrumbs;
   public boolean enabled;

   @Override
   public final void uncaughtException(Thread thread, Throwable throwable) {
      throwable.printStackTrace();
      long currentTimeMillis = System.currentTimeMillis();
      if(this.enabled) {
         StackTraceElement[] stackTrace = throwable.getStackTrace();
         String message;
         // With a stack trace, the message becomes " (text)\n", or an empty string when there is
         // no text. Without a trace, the raw message or "" is used.
         if(stackTrace != null && stackTrace.length > 0) {
            StringBuilder builder = new StringBuilder();
            if(throwable.getMessage() != null) {
               builder.append(" (");
               builder.append(throwable.getMessage());
               builder.append(")\n");
            }

            message = builder.toString();
         } else if(throwable.getMessage() != null) {
            message = throwable.getMessage();
         } else {
            message = "";
         }

         HashMap info = ColumnIndexes.collect();
         // No custom params are attached. breadcrumbs must be set whenever enabled is true, or
         // readAll fails here.
         this.report(new CrashReport("uncaught", currentTimeMillis, message, throwable.getClass().getName(), throwable, info, (HashMap)null, this.breadcrumbs.readAll()));
      }

   }
}
