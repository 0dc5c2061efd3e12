package app.ui.channels

import android.content.Context
import androidx.fragment.app.viewModels
import app.browse.BrowseFilter
import app.channel3.ChannelFilterMapper
import app.channel3.FavoritesFilterMapper
import app.channels.ChannelFilter
import app.channels.ChannelFilterType
import app.channels.ChannelsViewModel

class ChannelListFragment : BaseChannelsFragment() {

    override val viewModel: ChannelsViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        com.bumptech.glide.d_2.u(this).k(viewModel)
    }

    /**
     * A missing "KEY" argument falls back to "popular". Any other value selects the favorites
     * mapper.
     */
    override fun createItemProvider(): BrowseFilter = when (arguments?.getString("KEY") ?: "popular") {
        "popular" -> ChannelFilterMapper
        else -> FavoritesFilterMapper
    }

    /**
     * This uses the same key and default as createItemProvider, so the provider and the source
     * describe the same filter.
     */
    override fun getSource(): ChannelFilterType = ChannelFilter(arguments?.getString("KEY") ?: "popular")
}
