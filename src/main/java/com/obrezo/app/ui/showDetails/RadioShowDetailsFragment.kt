/*
 * Shows a radio show's details in one vertical list, where a ConcatAdapter puts the header
 * adapter's rows before the episode adapter's rows. The view model's details, alert and
 * previous-items streams are observed against the view lifecycle, and each non-null value is
 * handed to a callback object built on this fragment. Load errors are passed on as they arrive.
 * Once the adapters and observers are set up, navigation is attached to the view model and the
 * show is loaded from the navigation arguments.
 */
package com.obrezo.app.ui.showDetails

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentRadioShowDetailsBinding
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import activity.SelectedTabNavigation as AppNavigation
import app.radio2.RadioShowDetailsArgs as RadioShowDetailsFragmentArgs
import app.radio2.RadioShowDetailsAdapter as RadioShowDetailsHeaderAdapter
import app.radio2.EpisodesAdapter as RadioShowFooterAdapter
import app.radio2.ShowDetailsCallback0
import app.radio2.ShowDetailsCallback1
import viewbinding.viewBinding
import app.radio.RadioShowDetailsViewModel

class RadioShowDetailsFragment : Fragment(R.layout.fragment_radio_show_details) {

    private val binding: FragmentRadioShowDetailsBinding by viewBinding(FragmentRadioShowDetailsBinding::bind)
    val args: RadioShowDetailsFragmentArgs by navArgs()
    /**
     * Both adapters are assigned in onViewCreated, so reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerAdapter: RadioShowDetailsHeaderAdapter
    lateinit var episodesAdapter: RadioShowFooterAdapter
    /**
     * Scoped to this fragment and created lazily on first access, which happens in onAttach during
     * injection.
     */
    internal val viewModel: RadioShowDetailsViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Inject the view model's dependencies from the component
        d_2.u(this).inject(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty string clears the activity's title while this screen is shown.
        requireActivity().setTitle("")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Reads the delegated binding once and then uses the local copy.
        val binding = binding

        // The channel name opens the channel, the follow button (un)follows, the play buttons
        // play the show's channel while it is on air.
        headerAdapter = RadioShowDetailsHeaderAdapter(
            ShowDetailsCallback1(this, 0),
            ShowDetailsCallback1(this, 1),
            ShowDetailsCallback0(this, 0),
            ShowDetailsCallback0(this, 2)
        )

        episodesAdapter = RadioShowFooterAdapter(
            ShowDetailsCallback1(this, 2),
            ShowDetailsCallback0(this, 1)
        )

        // Header rows come first in the combined list, followed by the episode rows.
        binding.primaryList.adapter = ConcatAdapter(headerAdapter, episodesAdapter)
        // LinearLayoutManager lays out vertically by default.
        binding.primaryList.layoutManager = LinearLayoutManager(requireContext())

        viewModel.apply {
            val onDetails = ShowDetailsCallback1(this@RadioShowDetailsFragment, 3)
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not get duplicate observers. A null value is
            // skipped.
            detailsState.observe(viewLifecycleOwner) { details -> details?.let(onDetails) }
            val onHeader = ShowDetailsCallback1(this@RadioShowDetailsFragment, 4)
            alertState.observe(viewLifecycleOwner) { alert -> alert?.let(onHeader) }
            val onEpisodes = ShowDetailsCallback1(this@RadioShowDetailsFragment, 5)
            previousItemsState.observe(viewLifecycleOwner) { episodes -> episodes?.let(onEpisodes) }
            // This observer gets every value directly, nulls included, unlike the three above.
            loadError.observe(viewLifecycleOwner, ShowDetailsCallback1(this@RadioShowDetailsFragment, 6))
        }

        val viewModel = viewModel
        val navigation = AppNavigation(findNavController())
        val showId = args.showId
        val showSlug = args.showSlug
        val episodeSlug = args.episodeSlug
        // The load is handed to attachNavigation as a lambda instead of being called here, so that
        // method decides when it runs.
        viewModel.attachNavigation(navigation) {
            viewModel.loadShow(showId, showSlug, episodeSlug, navigation)
        }
    }

}
