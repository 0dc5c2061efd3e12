/*
 * Fragment callback that does nothing and returns Unit for every id, including the three shared
 * instances with ids 0, 1 and 2.
 */
package app.ui4

import androidx.fragment.app.Fragment as b_2

class FragmentCallback(@JvmField val id: Int) : (b_2) -> Unit {

    override fun invoke(fragment: b_2) = when (id) {
        0 -> Unit
        1 -> Unit
        else -> Unit
    }

    companion object {
        @JvmField
        val NOOP_CALLBACK_0 = FragmentCallback(0)

        @JvmField
        val NOOP_CALLBACK_1 = FragmentCallback(1)

        @JvmField
        val NOOP_CALLBACK_2 = FragmentCallback(2)
    }
}
