/*
 * Lets a subclass have work run after a delay on the main looper. schedule() cancels any pending
 * post, records the request time and posts the PostTask built in the constructor on a Handler that
 * all instances share. cancel() zeroes scheduledAt and removes that post.
 */
package app.measurement;

import android.os.Handler;

import com.google.android.gms.internal.measurement.zzdh;

import tasks.PostTask;

/**
 * Base class for a delayable task.
 */
public abstract class DelayedWorker {
   public final ServiceContext service;
   public final PostTask postTask;
   /**
    * Zero after cancel(). It is set just before posting, so it holds the request time even when
    * posting fails.
    */
   public volatile long scheduledAt;
   /**
    * Static, so every worker shares one handler. Volatile, so the unlocked read in getHandler()
    * sees a fully built one.
    */
   public static volatile zzdh handler;

   public DelayedWorker(ServiceContext service) {
      com.google.android.gms.common.internal.B_2.i(service);
      this.service = service;
      this.postTask = new PostTask(9, this, service);
   }

   public abstract void runDelayed();

   public final void cancel() {
      this.scheduledAt = 0L;
      this.getHandler().removeCallbacks(postTask);
   }

   public final void schedule(long delayMillis) {
      cancel();
      // A negative delay only cancels and posts nothing.
      if(delayMillis >= 0L) {
         this.scheduledAt = System.currentTimeMillis();
         if(!this.getHandler().postDelayed(this.postTask, delayMillis)) {
            this.service.getLogger().error.log("Failed to schedule delayed post. time", Long.valueOf(delayMillis));
         }
      }

   }

   public final Handler getHandler() {
      if(DelayedWorker.handler != null) {
         return DelayedWorker.handler;
      }
      zzdh current;
      // Double-checked locking on the class, so two threads racing here still create only one
      // handler.
      synchronized(DelayedWorker.class) {
         if(DelayedWorker.handler == null) {
            DelayedWorker.handler = new zzdh(this.service.getContext().getMainLooper());
         }
         current = DelayedWorker.handler;
      }
      return current;
   }
}
