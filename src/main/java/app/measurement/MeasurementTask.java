/*
 * Carries three untyped arguments and a timestamp to one of three actions chosen by kind, and
 * casts owner to the class that action needs. Kind 0 updates the bridge's current screen name and
 * screen. Kind 1 hands the values to a UserPropertyWriter. Other kinds build a screen_view bundle
 * and send it through a ScreenTracker.
 */
package app.measurement;

import android.os.Bundle;

public final class MeasurementTask implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final long timestamp;
   public final Object owner;

   public MeasurementTask(Object owner, Object first, Object second, Object third, long timestamp, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.timestamp = timestamp;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0: {
            String screenName = (String)second;
            ServiceHolder holder = (ServiceHolder)owner;
            AppMeasurementBridge bridge = holder.bridge;
            String detail = (String)first;
            // With no detail, the name is set only when none is stored or it already equals
            // screenName; in that case the current screen is cleared.
            if(detail == null) {
               bridge.getTaskRunner().assertRunning();
               String current = bridge.currentScreenName;
               if(current == null || current.equals(screenName)) {
                  bridge.currentScreenName = screenName;
                  bridge.currentScreen = null;
               }
            } else {
               // With a detail, a ScreenEvent is built from third, first and the timestamp, and
               // name and screen are both replaced whatever the previous name was.
               ScreenEvent screen = new ScreenEvent((String)third, detail, timestamp);
               bridge.getTaskRunner().assertRunning();
               String current = bridge.currentScreenName;
               if(current != null) {
                  current.equals(screenName);
               }
               bridge.currentScreenName = screenName;
               bridge.currentScreen = screen;
            }
            break;
         }
         case 1: {
            Object value = third;
            UserPropertyWriter writer = (UserPropertyWriter)owner;
            // The argument order differs from the fields: timestamp first, then third as the
            // value, then first and second as strings.
            writer.writeUserProperty(timestamp, value, (String)first, (String)second);
            break;
         }
         default: {
            ScreenTracker tracker = (ScreenTracker)owner;
            Bundle params = (Bundle)first;
            ScreenEvent previous = (ScreenEvent)second;
            ScreenEvent current = (ScreenEvent)third;
            long time = timestamp;
            // The keys are removed from the Bundle object that was passed in, so whoever holds it
            // sees them gone; the bundle is then built under the name screen_view.
            params.remove("screen_name");
            params.remove("screen_class");
            Bundle bundle = tracker.getBundler().buildBundle("screen_view", params, null, false);
            tracker.sendScreenView(previous, current, time, true, bundle);
            break;
         }
      }

   }
}
