/*
 * Runs one of seven metadata-driven actions on the bridge held by owner, chosen by kind. Every
 * branch calls assertInitialized first. Kinds 3, 4 and 5 also call assertRunning on the task
 * runner and ensureServices before they touch the metadata. Kind 5 resets app data and then
 * removes it, in that order. The single-argument constructor sets only kind, so owner and metadata
 * must be assigned before run().
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzo;

public final class ServiceActionTask implements Runnable {
   public final int kind;
   public zzo metadata;
   public ServiceHolder owner;

   public ServiceActionTask(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0: {
            ServiceHolder holder = owner;
            zzo data = metadata;
            AppMeasurementBridge bridge = holder.bridge;
            bridge.assertInitialized();
            bridge.resetAppData(data);
            return;
         }
         case 1: {
            ServiceHolder holder = owner;
            zzo data = metadata;
            AppMeasurementBridge bridge = holder.bridge;
            bridge.assertInitialized();
            bridge.removeAppData(data);
            return;
         }
         case 2: {
            ServiceHolder holder = owner;
            holder.bridge.assertInitialized();
            holder.bridge.updateUserConsent(metadata);
            return;
         }
         case 3: {
            AppMeasurementBridge bridge = owner.bridge;
            bridge.assertInitialized();
            zzo data = metadata;
            bridge.getTaskRunner().assertRunning();
            bridge.ensureServices();
            com.google.android.gms.common.internal.B_2.f(data.a);
            bridge.updateMetadata(data);
            return;
         }
         case 4: {
            AppMeasurementBridge bridge = owner.bridge;
            bridge.assertInitialized();
            zzo data = metadata;
            bridge.getTaskRunner().assertRunning();
            bridge.ensureServices();
            com.google.android.gms.common.internal.B_2.i(data);
            String appId = data.a;
            com.google.android.gms.common.internal.B_2.f(appId);
            // With pruneEvents off, this kind does nothing beyond the checks above.
            if(bridge.getConfigReader().getBoolean(null, Flags.pruneEvents)) {
               // Delete old events in rounds until the limit is hit or nothing is left to delete
               int runs = 0;
               if(bridge.getConfigReader().getBoolean(null, Flags.pruneByAge)) {
                  long now = System.currentTimeMillis();
                  int maxRuns = bridge.getConfigReader().getInt(null, Flags.maxPruneRuns);
                  bridge.getConfigReader();
                  // Example: now 10,000,000 and eventMaxAge 3,600,000 give a cutoff of 6,400,000,
                  // which is passed with a null id to each delete.
                  long cutoff = now - (Long)Flags.eventMaxAge.get(null);

                  // The loop stops at the first false. With maxRuns 3 and two successful deletes,
                  // runs ends at 2. A maxRuns of zero or less deletes nothing.
                  while(runs < maxRuns) {
                     boolean deleted = bridge.deleteOldestEvent(cutoff, null);
                     if(!deleted) {
                        break;
                     }
                     ++runs;
                  }
               } else {
                  bridge.getConfigReader();
                  long maxRuns = ((Integer)Flags.maxPruneRunsPerApp.get(null)).intValue();

                  while(runs < maxRuns) {
                     // This path passes a cutoff of 0 and the value from data.a, and is limited by
                     // maxPruneRunsPerApp.
                     boolean deleted = bridge.deleteOldestEvent(0L, appId);
                     if(!deleted) {
                        break;
                     }
                     ++runs;
                  }
               }

               // Cleanup depends only on its flag, so it runs even when no event was deleted.
               if(bridge.getConfigReader().getBoolean(null, Flags.cleanupAfterPrune)) {
                  bridge.cleanupOldEvents();
               }
            }

            return;
         }
         case 5: {
            AppMeasurementBridge bridge = owner.bridge;
            bridge.assertInitialized();
            zzo data = metadata;
            bridge.getTaskRunner().assertRunning();
            bridge.ensureServices();
            com.google.android.gms.common.internal.B_2.f(data.a);
            bridge.resetAppData(data);
            bridge.removeAppData(data);
            return;
         }
         default: {
            ServiceHolder holder = owner;
            holder.bridge.assertInitialized();
            holder.bridge.processMetadata(metadata);
            return;
         }
      }
   }

   /**
    * Sets every field, so the task is ready to run at once.
    */
   public ServiceActionTask(ServiceHolder owner, zzo metadata, int kind) {
      this.kind = kind;
      this.metadata = metadata;
      this.owner = owner;
   }
}
