/*
 * A zero-argument function that, on each call, asks the fragment's current activity for a value
 * chosen by kind: 0 calls c(), 1 calls h(), and every other kind calls g(). requireActivity throws
 * IllegalStateException when the fragment is detached.
 */
package app.player.ui

import com.obrezo.app.ui.player.CollapsedPlayerFragment
import kotlin.jvm.internal.Lambda

class PlayerServiceProvider(val fragment: CollapsedPlayerFragment, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val value = fragment.requireActivity().c()
                value
            }
            1 -> {
                val value = fragment.requireActivity().h()
                value
            }
            else -> {
                val value = fragment.requireActivity().g()
                value
            }
        }
    }
}
