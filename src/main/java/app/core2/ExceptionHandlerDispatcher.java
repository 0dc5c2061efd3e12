/*
 * Passes one uncaught exception to every handler held as a key in the owner's WeakHashMap, then to
 * the owner's primary handler if one is set. Each call's throwable is swallowed, so one failing
 * handler does not stop the others from running.
 */
package app.core2;

import java.util.Set;
import java.util.WeakHashMap;

public final class ExceptionHandlerDispatcher implements Thread.UncaughtExceptionHandler {
   public final TaggedHolder owner;

   public ExceptionHandlerDispatcher(TaggedHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void uncaughtException(Thread thread, Throwable throwable) {
      TaggedHolder owner = this.owner;
      Set handlers;
      // Only fetching the key-set view happens under the map's lock. The loop below reads the live
      // view, and weak keys drop out once nothing else references them.
      synchronized((WeakHashMap)owner.secondary) {
         handlers = ((WeakHashMap)owner.secondary).keySet();
      }

      for(Thread.UncaughtExceptionHandler handler : (Set<Thread.UncaughtExceptionHandler>)handlers) {
         try {
            handler.uncaughtException(thread, throwable);
         } catch (Throwable ignored) {
            ;
         }
      }

      Thread.UncaughtExceptionHandler previous = (Thread.UncaughtExceptionHandler)this.owner.primary;
      if(previous != null) {
         try {
            previous.uncaughtException(thread, throwable);
         } catch (Throwable ignored) {
            ;
         }
      }

   }
}
