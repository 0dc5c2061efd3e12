/*
 * Saves or clears stored parameter data for one key in the bridge's event store, with two
 * behaviours chosen by kind. Kind 0 deletes every stored event for eventName when extras is empty,
 * and otherwise stores the params and queues the event. Other kinds read two config flags. If
 * extras is empty and both flags are set, the events are deleted; otherwise the params are stored,
 * and with backfill set the event is queued only after checking raw_events. The constructor sets
 * only kind, so extras, eventName and owner must be assigned before run().
 */
package app.measurement;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

public final class DeferredEventTask implements Runnable {
   public final int kind;
   public Bundle extras;
   public String eventName;
   public ServiceHolder owner;

   public DeferredEventTask(int kind) {
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            if (extras.isEmpty()) {
               AppMeasurementBridge bridge = owner.bridge;
               EventStore store = bridge.eventStore;
               AppMeasurementBridge.requireEventStore(store);
               store.deleteAllEvents(eventName);
            } else {
               AppMeasurementBridge bridge = owner.bridge;
               EventStore store = bridge.eventStore;
               AppMeasurementBridge.requireEventStore(store);
               store.storeEventParams(extras, eventName);
               EventStore queueStore = bridge.eventStore;
               AppMeasurementBridge.requireEventStore(queueStore);
               queueStore.queueEvent(eventName, extras);
            }
            break;
         default:
            Bundle params = extras;
            String name = eventName;
            AppMeasurementBridge bridge = owner.bridge;
            boolean clearWhenEmpty = bridge.getConfigReader().getBoolean(null, Flags.clearParamsWhenEmpty);
            boolean backfill = bridge.getConfigReader().getBoolean(null, Flags.backfillParams);
            // Deletion needs all three conditions. With empty params and either flag off, the else
            // branch stores the empty bundle instead.
            if (params.isEmpty() && clearWhenEmpty && backfill) {
               EventStore store = bridge.eventStore;
               AppMeasurementBridge.requireEventStore(store);
               store.deleteAllEvents(name);
            } else {
               EventStore store = bridge.eventStore;
               AppMeasurementBridge.requireEventStore(store);
               store.storeEventParams(params, name);
               if (backfill) {
                  EventStore queryStore = bridge.eventStore;
                  AppMeasurementBridge.requireEventStore(queryStore);
                  // Queue the event only if the first-open event is recent and no other events exist yet
                  boolean recentFirstOpen = false;
                  boolean hasOtherEvents = false;
                  Cursor cursor = null;
                  try {
                     // eventName is bound as app_id in both queries.
                     cursor = queryStore.getWritableDatabase().rawQuery("select timestamp from raw_events where app_id=? and name = '_f' limit 1;", new String[]{name});
                     if (!cursor.moveToFirst()) {
                        // With no '_f' row, run() returns right away, so nothing is queued; the
                        // finally block still closes the cursor.
                        return;
                     }

                     long firstOpenTime = cursor.getLong(0);
                     // The window is 15 seconds. Example: firstOpenTime 1,000,000 and now
                     // 1,010,000 gives 1,010,000 < 1,015,000, which counts as recent.
                     recentFirstOpen = System.currentTimeMillis() < firstOpenTime + 15000L;
                     // The LIKE pattern uses '!' as its escape, so '!_%' matches names that start
                     // with a literal underscore. The count therefore covers only names that do
                     // not start with one.
                     if (queryStore.queryLong("select count(*) from raw_events where app_id=? and name not like '!_%' escape '!' limit 1;", new String[]{name}, 0L) > 0L) {
                        hasOtherEvents = true;
                     }
                  } catch (SQLiteException e) {
                     // A failure is logged and not rethrown. Each flag keeps the value it held
                     // when the exception was raised.
                     queryStore.getLogger().error.log("Error checking backfill conditions", e);
                  } finally {
                     if (cursor != null) {
                        cursor.close();
                     }
                  }

                  if (recentFirstOpen && !hasOtherEvents) {
                     EventStore queueStore = bridge.eventStore;
                     AppMeasurementBridge.requireEventStore(queueStore);
                     queueStore.queueEvent(name, params);
                  }
               }
            }
      }
   }
}
