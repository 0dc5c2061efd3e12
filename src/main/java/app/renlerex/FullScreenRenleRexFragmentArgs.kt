/*
 * Carries a scheduled-shows filter and a title through a Bundle under the keys "filter" and
 * "name". fromBundle reads both back and throws IllegalArgumentException, through requireNotNull,
 * when either is absent.
 */
package app.renlerex

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obrezo.app.ui.showBrowsing.scheduled.RenleRexFilterParcelable

/** The scheduled shows of one filter, under the title [name]. */
data class FullScreenRenleRexFragmentArgs(val filter: RenleRexFilterParcelable, val name: String) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("filter", filter); putString("name", name) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FullScreenRenleRexFragmentArgs {
            // getParcelable needs a class loader that can find RenleRexFilterParcelable, so the
            // loader is set before the read.
            bundle.classLoader = RenleRexFilterParcelable::class.java.classLoader
            val filter = requireNotNull(bundle.getParcelable<RenleRexFilterParcelable>("filter")) { "Required argument \"filter\" is missing" }
            return FullScreenRenleRexFragmentArgs(filter, requireNotNull(bundle.getString("name")) { "Required argument \"name\" is missing" })
        }
    }
}
