/*
 * Tracks registration of a receiver for screen-on, screen-off and user-present broadcasts, guarded
 * by this object's monitor. In the default mode, register must run before unregister, because
 * register supplies the context that unregister uses. register expects the receiver object made by
 * the no-argument constructor. A flag read during registration decides whether later unregister
 * calls only drop the receiver from a weak map instead of unregistering it from the context.
 */
package app.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.ads.client.AdsClientConfig
import app.core2.HelperCallback
import app.receiver.IndexedBroadcastReceiver
import com.google.android.gms.internal.ads.zzbcv
import java.util.WeakHashMap

/**
 * Registers a receiver for screen on/off and user-present broadcasts.
 * The second constructor reuses the same fields to carry a context, a name,
 * a callback and two flags.
 */
class ScreenStateReceiver {
    /**
     * Holds the IndexedBroadcastReceiver from the no-argument constructor, or the name from the
     * other constructor; register casts it to IndexedBroadcastReceiver.
     */
    @JvmField
    val screenReceiver: Any?

    @JvmField
    var context: Context? = null

    /**
     * Once true, register returns at once, so registration happens at most once per instance.
     */
    @JvmField
    var registered = false

    @JvmField
    var useWeakRegistry = false

    /**
     * Holds a WeakHashMap from the first constructor or the callback from the second; unregister
     * treats it as the map whenever useWeakRegistry is set.
     */
    @JvmField
    val receiverRegistry: Any?

    constructor() {
        registered = false
        receiverRegistry = WeakHashMap<BroadcastReceiver?, Any?>()
        screenReceiver = IndexedBroadcastReceiver(this, 13)
    }

    constructor(
        context: Context,
        name: String?,
        callback: HelperCallback,
        registered: Boolean,
        useWeakRegistry: Boolean
    ) {
        this.context = context
        screenReceiver = name
        receiverRegistry = callback
        this.registered = registered
        this.useWeakRegistry = useWeakRegistry
    }

    @Synchronized
    fun unregister(context: Context?, broadcastReceiver: BroadcastReceiver?) {
        // In weak-registry mode the receiver is only removed from the map and the context is not
        // touched; otherwise context must already be set, or the !! throws NullPointerException.
        if (useWeakRegistry) {
            @Suppress("UNCHECKED_CAST")
            (receiverRegistry as WeakHashMap<BroadcastReceiver?, Any?>).remove(broadcastReceiver)
            return
        }
        context!!.unregisterReceiver(broadcastReceiver)
    }

    fun register(context: Context) {
        synchronized(this) {
            if (registered) {
                return
            }
            // The application context is kept, and the given context is used only when
            // applicationContext is null.
            this.context = context.applicationContext
            if (this.context == null) {
                this.context = context
            }
            zzbcv.zza(this.context)
            val config = AdsClientConfig.instance
            // This is read on every register call that gets past the registered check, and it
            // decides how unregister behaves afterwards.
            useWeakRegistry = config.flags.zza(zzbcv.zzdM) as Boolean
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_SCREEN_ON)
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
            intentFilter.addAction(Intent.ACTION_USER_PRESENT)
            // The a_2.l path needs both the flag and API level 33 or newer; otherwise the receiver
            // is registered directly on the context.
            if (config.flags.zza(zzbcv.zzkE) as Boolean && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                com.google.android.gms.internal.ads.a_2.l(
                    this.context,
                    screenReceiver as IndexedBroadcastReceiver,
                    intentFilter
                )
            } else {
                this.context!!.registerReceiver(screenReceiver as IndexedBroadcastReceiver, intentFilter)
            }
            registered = true
        }
    }
}
