package app.di3

import androidx.fragment.app.FragmentActivity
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
            synchronized(components) { components.getOrPut(activity) { ActivityComponent(activity) } }
    }
}
