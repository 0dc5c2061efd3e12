/*
 * Shows a dialog for one track taken from the navigation arguments, with its artist, title, image
 * and a row of action cards. The view model is injected at attach time, and its vote state and
 * vote events are observed while the view is created. onViewCreated then fills the views, wires
 * the click listeners and calls open last. For that call, the parcelable track and context data
 * are rebuilt into the cache's Track and ContextData.
 */
package com.obrezo.app.ui.track

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obrezo.app.R
import app.cache2.Artist
import app.cache2.BloomFilter
import app.cache2.ImageQuality
import app.cache2.SharableTrack
import app.cache2.Track
import app.cache2.AllaLin
import com.obrezo.app.databinding.DialogTrackBinding
import com.obrezo.app.formatting.DurationFormatter
import com.obrezo.app.images.ImageRequestOptions
import com.obrezo.app.logging.ErrorLogger
import com.obrezo.app.tasks.BaseDialogFragment
import app.ui.channels.FunctionObserver
import app.ui.trackdialog.TrackDialogArgs
import app.ui.trackdialog.TrackDialogClickListener
import app.ui.trackdialog.TrackDialogObserver
import viewbinding.viewBinding
import app.vote.TrackVoteViewModel
import com.bumptech.glide.Glide

class TrackDialog : BaseDialogFragment(R.layout.dialog_track) {

    private val args: TrackDialogArgs by navArgs()
    val binding: DialogTrackBinding by viewBinding(DialogTrackBinding::bind)

    val viewModel: TrackVoteViewModel by viewModels()

    /**
     * Swaps the share label for a progress bar while show is true, and back again when it is
     * false, so only one of the two is visible at a time.
     */
    fun showShareProgress(show: Boolean) {
        binding.run {
            shareProgressBar.isVisible = show
            actionShareTextView.isVisible = !show
        }
    }

    /**
     * onAttach runs before onCreateView, so the view model's dependencies are in place before any
     * observer is registered on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Inject the view model's dependencies
        com.bumptech.glide.d_2.u(this)
            .inject(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both observers use viewLifecycleOwner, which ties them to this view rather than to the
        // whole fragment. Each TrackDialogObserver gets this fragment and an index: 0 for
        // voteState and 1 for voteEventsView.
        viewModel.voteState.observe(viewLifecycleOwner, FunctionObserver(TrackDialogObserver(this, 0), 16))
        viewModel.voteEventsView.observe(viewLifecycleOwner, FunctionObserver(TrackDialogObserver(this, 1), 16))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialogTrackBinding: DialogTrackBinding = binding
        dialogTrackBinding.trackDialogArtist.text = args.trackDialogData.track.displayArtist
        dialogTrackBinding.trackDialogTitle.text = args.trackDialogData.track.displayTitle
        dialogTrackBinding.actionPlayTextView.isVisible = false
        dialogTrackBinding.actionPauseTextView.isVisible = false
        // Each action view gets its own TrackDialogClickListener, told apart by an index from 0 to
        // 4 in this order: love, dislike, playlist, share card, share text.
        dialogTrackBinding.detailLove.cardView.setOnClickListener(TrackDialogClickListener(this, 0))
        dialogTrackBinding.detailDislike.cardView.setOnClickListener(TrackDialogClickListener(this, 1))
        dialogTrackBinding.detailPlaylist.cardView.setOnClickListener(TrackDialogClickListener(this, 2))
        dialogTrackBinding.detailShare.cardView.setOnClickListener(TrackDialogClickListener(this, 3))
        dialogTrackBinding.actionShareTextView.setOnClickListener(TrackDialogClickListener(this, 4))
        val dimensionPixelSize: Int =
            getResources().getDimensionPixelSize(R.dimen.track_details_image_width)
        val trackDialogData: TrackDialogDataParcelable = args.trackDialogData
        // Use the track's own image if there is one, else the context's image
        val title: String? = ErrorLogger.getImagePath(trackDialogData)
        val artistImageUrl: String? =
            if (title != null) {
                ErrorLogger.getImagePath(trackDialogData)?.let { DurationFormatter.buildImageUrl(dimensionPixelSize, 12, it) }
            } else {
                DurationFormatter.buildContextImageUrl(
                    requireContext(),
                    trackDialogData.contextData,
                    dimensionPixelSize,
                    ImageQuality.DEFAULT
                )
            }

        // The placeholder shows until the load finishes, and the size options use the same pixel
        // width that went into the URL.
        Glide.with(requireContext())
            .load(artistImageUrl)
            .placeholder(R.drawable.bg_artist_placeholder)
            .apply(ImageRequestOptions.forSize(dimensionPixelSize))
            .into(dialogTrackBinding.trackDialogArtistImage)
        // The Track is rebuilt field by field from the parcelable track. The images passed are the
        // dialog data's images, not the track's own, and the context comes from
        // contextData.toContext().
        viewModel.open(
                    SharableTrack(
                        Track(
                            args.trackDialogData.track.trackId,
                            args.trackDialogData.track.length,
                            args.trackDialogData.track.displayTitle,
                            args.trackDialogData.track.displayArtist,
                            args.trackDialogData.track.mix,
                            args.trackDialogData.track.contentAccessibility,
                            args.trackDialogData.track.content?.toContent(),
                            args.trackDialogData.track.allaLin?.let {
                                // The up and down counts pass straight through. Each voter set is
                                // copied into a new BloomFilter from its size, hashes, seed and
                                // bits, and a null allaLin stays null.
                                AllaLin(
                                    it.up,
                                    it.down,
                                    BloomFilter(
                                        it.whoUpvoted.size,
                                        it.whoUpvoted.hashes,
                                        it.whoUpvoted.seed,
                                        it.whoUpvoted.bits
                                    ),
                                    BloomFilter(
                                        it.whoDownvoted.size,
                                        it.whoDownvoted.hashes,
                                        it.whoDownvoted.seed,
                                        it.whoDownvoted.bits
                                    )
                                )
                            },
                            args.trackDialogData.track.artist?.let {
                                Artist(it.id, it.name, it.shortBiography)
                            },
                            args.trackDialogData.images
                        ),
                        args.trackDialogData.contextData.toContext()
                    )
        )
    }
}
