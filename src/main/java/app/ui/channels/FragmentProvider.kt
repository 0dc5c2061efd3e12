/*
 * Supplies a fragment on demand, and both kinds return the FullScreenChannelsFragment given at
 * construction.
 */
package app.ui.channels

import androidx.fragment.app.Fragment
import com.obrezo.app.ui.channelBrowsing.FullScreenChannelsFragment

class FragmentProvider(private val fragment: FullScreenChannelsFragment,
                       private val kind: Int) : () -> Fragment {
    override fun invoke(): Fragment {
        return when (kind) {
            0 -> fragment
            else -> fragment
        }
    }
}
