/*
 * Provides a lazily created logger singleton. logEvent checks each event, copies its params and
 * posts a FlurryEventTask through the inherited post method. Call times are captured when logEvent
 * is called, not when the task runs.
 */
package app.core2;

import android.os.SystemClock;

import app.bindings.ViewBindings;
import app.dispatch3.ExternalMediaActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventLogger extends BaseLogger {
   public static final AtomicBoolean initialized = new AtomicBoolean(false);
   public static EventLogger instance = null;

   public EventLogger(Settings2 settings, boolean flag) {
      super(settings, flag);
   }

   /**
    * The first call builds the instance with settings from Options.create(Scope.PUBLIC_API). Later
    * calls return that same object.
    */
   public static EventLogger getInstance() {
      if(instance == null) {
         Settings2 settings = Options.create(Scope.PUBLIC_API);
         new ArrayList();
         instance = new EventLogger(settings, false);
      }

      return instance;
   }

   /**
    * Returns 1 when nothing is posted, which happens when the initialized flag is false or the
    * sanitized name is empty. Otherwise it returns 2, or 4 when there are more than 10 params. An
    * event with 11 params is still posted and returns 4.
    */
   public final int logEvent(String name, int type, Map params, boolean timed, boolean explicit) {
      if(!initialized.get()) {
         ViewBindings.log(2, "Invalid call to logEvent. Flurry is not initialized");
         return 1;
      } else if(ExternalMediaActions.sanitize(name).length() == 0) {
         return 1;
      } else {
         long currentTimeMillis = System.currentTimeMillis();
         long elapsedRealtime = SystemClock.elapsedRealtime();
         // A null params map becomes an empty copy. The copy is a new map, so later changes to the
         // caller's map do not reach the queued task.
         HashMap paramsCopy = new HashMap();
         if(params != null) {
            paramsCopy.putAll(params);
         }

         // More than 10 parameters yields a different status code.
         int status = 2;
         if(paramsCopy.size() > 10) {
            status = 4;
         }

         this.post(new FlurryEventTask(name, type, paramsCopy, timed, explicit, currentTimeMillis, elapsedRealtime));
         return status;
      }
   }
}
