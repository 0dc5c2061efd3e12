/*
 * Produces a saved-state Bundle in one of two modes chosen by the constructor. Kind 0 wraps a view
 * model and returns an empty bundle. Kind 1 keeps a set of class names, registers itself with the
 * registry under the restarter key during construction, and writes that set under
 * "classes_to_restore".
 */
package app.tasks3

import Ja.U_2
import android.os.Bundle
import java.util.LinkedHashSet

class SavedStateRestarter : o3.c_2 {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(viewModel: i.k_2) {
        kind = 0
        target = viewModel
    }

    constructor(registry: Q3.e_2) {
        kind = 1
        target = LinkedHashSet<String>()
        registry.x("androidx.savedstate.Restarter", this)
    }

    override fun a(): Bundle {
        return when (kind) {
            0 -> {
                val bundle = Bundle()
                val target = target as i.k_2
                target.v().javaClass
                bundle
            }
            else -> {
                yf.K_2.c()
                val bundle = com.bumptech.glide.c_2.f()
                U_2.L(bundle, "classes_to_restore",
                    yf.B_2.Z(target as LinkedHashSet<String>))
                bundle
            }
        }
    }
}
