/*
 * Wraps deferred work as a Callable whose branch is picked by kind. Kinds 0 to 3 treat owner as a
 * ServiceHolder, take the bridge's event store and return the result of a lookup on channelId,
 * context and channelName, the last two cast to String. Kinds 0 and 1 call findChannel, and kinds
 * 2 and 3 call findEvent. Any other kind treats owner as a PushProviderInstance and context as an
 * Android Context, creates and registers a notification channel, and returns null.
 */
package app.measurement;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.concurrent.Callable;

import compat.NotificationChannels;
import push.ChannelFactory;
import app.cache.PushProviderInstance;

public final class ChannelCallable implements Callable {
   public final int kind;
   /**
    * Holds a String for kinds 0 to 3 and a Context for the notification branch, which is why its
    * type is Object; call() casts it according to kind.
    */
   public final Object context;
   public final CharSequence channelName;
   public final String channelId;
   /**
    * A ServiceHolder for kinds 0 to 3 and a PushProviderInstance otherwise; the cast in call()
    * must match kind or a ClassCastException is thrown.
    */
   public final Object owner;

   /**
    * The three strings are stored in channelId, context and channelName, in that order, and call()
    * hands them back to the store in that same first, second, third order.
    */
   public ChannelCallable(ServiceHolder owner, String first, String second, String third, int kind) {
      this.kind = kind;
      this.channelId = first;
      this.context = second;
      this.channelName = third;
      this.owner = owner;
   }

   /**
    * Sets kind to 4, which falls through to the default notification branch of call().
    */
   public ChannelCallable(PushProviderInstance owner, Context context, String channelName, String channelId) {
      this.kind = 4;
      this.context = context;
      this.channelName = channelName;
      this.channelId = channelId;
      this.owner = owner;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0: {
            AppMeasurementBridge bridge = ((ServiceHolder)this.owner).bridge;
            // assertInitialized runs before eventStore is read, and the store goes through
            // requireEventStore before its first use; the other three store branches keep the same
            // order.
            bridge.assertInitialized();
            EventStore store = bridge.eventStore;
            AppMeasurementBridge.requireEventStore(store);
            String second = (String)this.context;
            String third = (String)this.channelName;
            return store.findChannel(this.channelId, second, third);
         }
         case 1: {
            AppMeasurementBridge bridge = ((ServiceHolder)this.owner).bridge;
            bridge.assertInitialized();
            EventStore store = bridge.eventStore;
            AppMeasurementBridge.requireEventStore(store);
            String second = (String)this.context;
            String third = (String)this.channelName;
            return store.findChannel(this.channelId, second, third);
         }
         case 2: {
            AppMeasurementBridge bridge = ((ServiceHolder)this.owner).bridge;
            bridge.assertInitialized();
            EventStore store = bridge.eventStore;
            AppMeasurementBridge.requireEventStore(store);
            String second = (String)this.context;
            String third = (String)this.channelName;
            return store.findEvent(this.channelId, second, third);
         }
         case 3: {
            AppMeasurementBridge bridge = ((ServiceHolder)this.owner).bridge;
            bridge.assertInitialized();
            EventStore store = bridge.eventStore;
            AppMeasurementBridge.requireEventStore(store);
            String second = (String)this.context;
            String third = (String)this.channelName;
            return store.findEvent(this.channelId, second, third);
         }
         default: {
            PushProviderInstance provider = (PushProviderInstance)this.owner;
            // If no NotificationManager comes back, the channel step is skipped without logging
            // and call() still returns null.
            NotificationManager manager = (NotificationManager)((Context)this.context).getSystemService("notification");
            if(manager != null) {
               NotificationChannels.prepare();
               CharSequence name = this.channelName;
               // The channel is built from channelName, then channelId is applied through
               // applyText and then defaults; it is registered only after both steps.
               NotificationChannel channel = ChannelFactory.create(name);
               ChannelFactory.applyText(channel, this.channelId);
               ChannelFactory.applyDefaults(channel);
               NotificationChannels.register(manager, channel);
               provider.getLogger().info(provider.getLogTag(), "Notification channel " + name.toString() + " has been created");
            }
            return null;
         }
      }
   }
}
