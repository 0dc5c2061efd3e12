/*
 * Accumulates events into one batch, with their timestamps in a parallel list, while the running
 * size and event count stay under config limits. addEvent() reports whether the batch can take
 * more.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzfy;

import java.util.ArrayList;

public final class EventBatch {
   public final AppMeasurementBridge service;
   public zzfy.zzk batchInfo;
   public long totalSize;
   public ArrayList events;
   public ArrayList timestamps;

   public EventBatch(AppMeasurementBridge service) {
      this.service = service;
   }

   public final void setBatchInfo(zzfy.zzk batchInfo) {
      com.google.android.gms.common.internal.B_2.i(batchInfo);
      this.batchInfo = batchInfo;
   }

   public final boolean addEvent(zzfy.zzf event, long timestamp) {
      com.google.android.gms.common.internal.B_2.i(event);
      if(events == null) {
         events = new ArrayList();
      }

      if(timestamps == null) {
         timestamps = new ArrayList();
      }

      // Only events from the same hour go into one batch
      if(events.isEmpty() || ((zzfy.zzf)events.get(0)).zzd() / 1000L / 60L / 60L == event.zzd() / 1000L / 60L / 60L) {
         long newSize = totalSize + event.zzcb();
         AppMeasurementBridge bridge = service;
         bridge.getConfigReader();
         // The size check uses max(0, maxBatchSize). A limit of zero or less rejects every event,
         // and a rejected event leaves the batch unchanged.
         if(newSize < Math.max(0, ((Integer)Flags.maxBatchSize.get(null)).intValue())) {
            totalSize = newSize;
            events.add(event);
            timestamps.add(Long.valueOf(timestamp));
            int count = events.size();
            bridge.getConfigReader();
            // The event is stored before the count is checked. With maxBatchEvents 3, the third
            // add keeps the event but returns false to signal that the batch is full.
            if(count < Math.max(1, ((Integer)Flags.maxBatchEvents.get(null)).intValue())) {
               return true;
            }

            return false;
         }
      }

      return false;
   }
}
