package app.di3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import appstate.ContentRouter
import bus.EventBus
import com.obrezo.app.ObreZoApplication
import java.util.WeakHashMap

/**
 * The dependency graph of one activity: the app graph plus what lives as long as the activity.
 * [create] hands out one component per activity, so the activity and its fragments share it.
 */
class ActivityComponent private constructor(val activity: FragmentActivity) {

    val appComponent: AppComponent = (activity.application as ObreZoApplication).appComponent

    val contentRouter = ContentRouter()

    val eventBus = EventBus()

    companion object {
        private val components = WeakHashMap<FragmentActivity, ActivityComponent>()

        @JvmStatic
        fun create(activity: FragmentActivity): ActivityComponent =
            synchronized(components) {
                components[activity] ?: ActivityComponent(activity).also { component ->
                    // A fragment's onDestroy asks after the activity's ON_DESTROY: its component
                    // is not cached, as no later event would remove it.
                    if (activity.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        components[activity] = component
                        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                synchronized(components) { components.remove(activity) }
                            }
                        })
                    }
                }
            }
    }
}
