/*
 * Reads the "KEY" fragment argument, falling back to "popular", to choose both the item provider
 * and the ChannelFilter source. Both methods read it the same way, so they always agree, and the
 * ChannelsViewModel is scoped to this fragment through viewModels().
 */
package app.ui.channels

import androidx.fragment.app.viewModels
import app.browse.BrowseFilter
import app.channel3.ChannelFilterMapper
import app.channel3.AllFilter as FavoritesFilterMapper
import app.channels.ChannelFilter
import app.channels.ChannelFilterType
import app.channels.ChannelsViewModel

class ChannelListFragment : BaseChannelsFragment() {

    private val channelsViewModel: ChannelsViewModel by viewModels()

    override fun getViewModel(): ChannelsViewModel = channelsViewModel

    /**
     * A missing "KEY" argument falls back to "popular". Any other value ("default") selects
     * the All filter.
     */
    override fun createItemProvider(): BrowseFilter = when (arguments?.getString("KEY") ?: "popular") {
        "popular" -> ChannelFilterMapper
        else -> FavoritesFilterMapper
    }

    /**
     * Wraps the raw key string unchanged, for example "popular" when the argument is absent.
     */
    override fun getSource(): ChannelFilterType = ChannelFilter(arguments?.getString("KEY") ?: "popular")
}
