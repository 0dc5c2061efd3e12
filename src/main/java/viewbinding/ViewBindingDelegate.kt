/*
 * Provides a property delegate that creates a fragment's view binding from its view the first time
 * the property is read. The binding is forgotten when the fragment's view lifecycle is destroyed,
 * so a later view gets a fresh binding.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, bound to its view on first use and dropped when the view is
 * destroyed.
 */
class ViewBindingDelegate<T : ViewBinding>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A cached binding is returned as is until the view lifecycle clears it.
        binding?.let { return it }
        // requireView throws if the fragment has no view yet, or no longer has one.
        val created = bind(thisRef.requireView())
        // The observer is added to the lifecycle of the view just bound, so each new view gets its
        // own observer.
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = created
        return created
    }
}

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ViewBindingDelegate<T> = ViewBindingDelegate(bind)

/**
 * This builds the same delegate as the extension above, taking the fragment as a plain argument.
 */
@JvmName("viewBindingOf")
fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): ViewBindingDelegate<T> = ViewBindingDelegate(bind)
