package com.obrezo.app.ui.channelBrowsing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.browse.BrowseFilter
import androidx.navigation.fragment.findNavController
import app.channels.ChannelFilter
import app.channels.ChannelFilterType as ChannelSource
import app.channels.ChannelsViewModel
import channels.FullScreenChannelsViewModel
import app.channel3.KeyedQuery
import app.ui.channels.BaseChannelsFragment
import navigation.MainNavigator
import app.ui.channels.FullScreenChannelsCallback
import app.ui.channels.FullScreenChannelsFragmentArgs

/**
 * Full-screen channel list for one key: the item provider and the channel source are both built
 * from args.styleKey, so they always describe the same set.
 */
class FullScreenChannelsFragment : BaseChannelsFragment() {
    private val args: FullScreenChannelsFragmentArgs by navArgs()
    private val channelsViewModel: FullScreenChannelsViewModel by viewModels()
    private val playerViewModel: ChannelsViewModel by viewModels()

    /**
     * Dependencies are assigned here because onAttach runs before onViewCreated, where
     * requireUserContext first uses them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        com.bumptech.glide.d_2.u(this).inject(channelsViewModel)
    }

    override fun onResume() {
        super.onResume()
        // The activity title is blanked on every resume. A title from the arguments goes into the
        // subtitle instead.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = args.styleName
        // With no title argument, the subtitle's visibility and text are left as the layout has
        // them.
        if (title != null) {
            val subtitleText = binding.subtitleText
            subtitleText.visibility = View.VISIBLE
            subtitleText.text = getString(2132018149, title)
        }

        val viewModel = channelsViewModel
        val navigation = createNavigation()
        // The grid loads once laid out (the base's list setup); once the member's context is
        // confirmed it loads again for that member (FullScreenChannelsCallback kind 0).
        viewModel.requireUserContext(navigation, FullScreenChannelsCallback(this, 0))
    }

    override fun createNavigation(): MainNavigator {
        return MainNavigator(findNavController(), 0)
    }

    override fun createItemProvider(): BrowseFilter {
        return KeyedQuery(args.styleKey)
    }

    override fun getSource(): ChannelSource {
        return ChannelFilter(args.styleKey)
    }

    /**
     * The base class gets playerViewModel. channelsViewModel is used only for the user-context
     * step above.
     */
    override fun getViewModel(): ChannelsViewModel {
        return playerViewModel
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
