/*
 * A single lifecycle observer whose mode picks what DEBUG and sourceEvent are cast to. Mode 0
 * places a page fragment, 1 removes a pending TaskRunnable from a Handler on destroy, and 2
 * forwards to a DefaultLifecycleObserver and then an optional delegate. Mode 3 removes itself on
 * start and updates privacy consent, and any other mode dispatches through reflective callback
 * info. The secondary constructors build modes 2, 4 and 0, so modes 1 and 3 need the primary
 * constructor. Casts happen only when an event arrives, so mismatched arguments fail with
 * ClassCastException at that point.
 */
package lifecycle

import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.ClassesInfoCache
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import pager.FragmentPageAdapter
import app.debug.PrivacyHolder
import tasks.TaskRunnable

// priority selects which of the wrapped behaviours this observer performs.
class LifecycleEventDispatcher(
    val priority: Int,
    val DEBUG: Any?,
    val sourceEvent: Any?,
) : LifecycleEventObserver {

    constructor(observer: DefaultLifecycleObserver, delegate: LifecycleEventObserver?) : this(
        2,
        observer,
        delegate,
    )

    constructor(owner: LifecycleObserver) : this(
        4,
        owner,
        ClassesInfoCache.sInstance.mCallbackMap[owner.javaClass]
            ?: ClassesInfoCache.sInstance.createInfo(owner.javaClass, null),
    )

    constructor(adapter: FragmentPageAdapter, holder: PageViewHolder) : this(
        0,
        holder,
        adapter,
    )

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(priority){
            0->{
                val holder = DEBUG as PageViewHolder
                val adapter = sourceEvent as FragmentPageAdapter
                // While the fragment manager's state is saved, the observer stays registered and
                // tries again on the next event.
                if (!adapter.fragmentManager.isStateSaved()) {
                    source.lifecycle.removeObserver(this)
                    // The observer is already removed here, so a detached container is skipped for
                    // good.
                    if ((holder.containerView as FrameLayout).isAttachedToWindow) {
                        adapter.placeFragment(holder)
                    }
                }
            }
            1->if (event == Lifecycle.Event.ON_DESTROY) {
                (DEBUG as Handler).removeCallbacks(sourceEvent as TaskRunnable)
                source.lifecycle.removeObserver(this)
            }
            2->{
                val observer = DEBUG as DefaultLifecycleObserver
                when (event) {
                    Lifecycle.Event.ON_CREATE -> observer.onCreate(source)
                    Lifecycle.Event.ON_START -> observer.onStart(source)
                    Lifecycle.Event.ON_RESUME -> observer.onResume(source)
                    Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
                    Lifecycle.Event.ON_STOP -> observer.onStop(source)
                    Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
                    // ON_ANY is a wildcard and is never a real event, so receiving it is rejected.
                    Lifecycle.Event.ON_ANY ->
                        throw IllegalArgumentException("ON_ANY must not been send by anybody")
                }
                (sourceEvent as LifecycleEventObserver?)?.onStateChanged(source, event)
            }
            3-> {
                // Removing itself before the update makes the consent update run only on the first
                // ON_START.
                if(event == Lifecycle.Event.ON_START){
                    (DEBUG as Lifecycle).removeObserver(this)
                    (sourceEvent as PrivacyHolder).updatePrivacyConsent()
                }
            }
            else->{
                val handlers = (sourceEvent as ClassesInfoCache.CallbackInfo).mEventToHandlers
                // Handlers for the specific event run first, then the ON_ANY handlers, each
                // getting the real event and DEBUG as the target.
                ClassesInfoCache.CallbackInfo.invokeMethodsForEvent(handlers[event], source, event, DEBUG)
                ClassesInfoCache.CallbackInfo.invokeMethodsForEvent(handlers[Lifecycle.Event.ON_ANY], source, event, DEBUG)
            }
        }
    }
}
