package screens

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to [onValue]. */
class LiveDataObserver(private val onValue: (Any?) -> Unit, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = onValue(value)
}
