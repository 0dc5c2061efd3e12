/*
 * Turns each value from the expanded player's observed streams into changes on the fragment's
 * binding. The selector given at construction fixes which branch handles every value passed to
 * invoke. Most branches cast the value to one expected type, then set text, visibility, images or
 * layout sizes. Some also call back into the fragment or its view model, such as
 * updatePlaybackState, updateSkipControls, showMessage or analytics logging. Branches read state
 * the fragment holds, such as the view model's current LiveData values and artworkStackUiInfo, so
 * the binding must exist when a value arrives.
 */
package app.player.ui

import android.animation.ArgbEvaluator
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.viewModelScope
import app.billing2.DiscountState
import app.billing2.FullPriceOffer
import app.billing2.NoPassOffer
import app.billing2.PassOffer
import app.billing2.TrialState
import app.cache2.ImageQuality
import app.cache2.Tile
import app.cast.CastStatus
import app.glide.ImageRequestOptions
import app.imaging.DurationFormatter
import app.main.formatDuration
import app.player3.CleanupBlock
import app.player3.ErrorMessage
import app.player3.FollowedState
import app.player3.PlaybackState
import app.player3.PlayerContextDisplayInfo
import app.player3.TrackDisplayInfo
import app.player3.TrackPlayerElapsedTimeInfo
import app.playerui.PlayerEvent
import app.playerui.SheetState
import app.skip.FirstSkip
import app.skip.NoSkips
import app.skip.PlayerState
import app.skip.SkipsDisabled
import app.skip.SkipsIdle
import app.skip.SkipsLimited
import app.skip.SkipsUnlimited
import app.tasks.TrackInfoUpdater
import app.voting.TrackVote
import com.obrezo.app.ui.player.ExpandedPlayerFragment
import com.obrezo.app.views.ArtworkStackView
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import org.joda.time.Duration

/**
 * Observer for the [ExpandedPlayerFragment] streams; [selector] picks which update is handled.
 */
class ExpandedPlayerObserver(val fragment: ExpandedPlayerFragment, val selector: Int) : (Any?) -> Unit {

    /**
     * Dispatch goes by selector, not by the value's type. A value of the wrong type for the
     * selector fails its cast, and branches that apply !! throw on null.
     */
    override fun invoke(obj: Any?) {
        when (selector) {
            0 -> {
                val trackDisplayInfo = (obj as TrackDisplayInfo?)!!
                val binding = fragment.binding12
                val mainViews = binding.mainViews
                // The bar's range comes from the track's total length here; branch 6 overwrites it
                // whenever its elapsed-time info carries a duration.
                mainViews.progressBar.max = trackDisplayInfo.totalMilliseconds
                mainViews.durationView.text = trackDisplayInfo.formattedDuration
                // The rest of the track info is applied in a posted runnable, so it runs on the UI
                // thread after this call returns, not inside it.
                fragment.binding12.rootView.post(TrackInfoUpdater(fragment, binding, trackDisplayInfo, 11))
                fragment.updateProgressDrawable(trackDisplayInfo.isAiring)
                // Replays the latest playback state so controls that depend on both track and
                // playback refresh when only the track changes; with no value yet nothing is
                // replayed.
                val playbackState: PlaybackState? = fragment.viewModel.playbackStateLive.value
                if (playbackState != null) {
                    fragment.updatePlaybackState(playbackState)
                }
            }
            1 -> {
                val playerContextDisplayInfo = (obj as PlayerContextDisplayInfo?)!!
                val binding = fragment.binding12
                val onAirLabel: View = binding.mainViews.onAirLabel
                // A context change resets the on-air label, progress styling and track text; the
                // track fields stay blank until track info sets them again.
                onAirLabel.visibility = View.GONE
                fragment.updateProgressDrawable(false)
                binding.trackArtistView.text = null
                binding.trackTitleView.text = null
                val secondaryViews = binding.secondaryViews
                val textView = secondaryViews.contextTypeView
                val playerKind = playerContextDisplayInfo.contextType
                var strString = ""
                // Only ordinals 0 and 3 get a label; every other kind keeps the empty string.
                when (playerKind.ordinal) {
                    0 -> strString = fragment.getString(2132017278)
                    3 -> strString = fragment.getString(2132017921)
                }
                textView.text = strString
                // The label shows only for Radio and Playlist, though Show contexts are still
                // clickable below.
                textView.visibility = if (playerKind == player.PlayerKind.Radio || playerKind == player.PlayerKind.Playlist) View.VISIBLE else View.GONE
                secondaryViews.contextTitleView.text = playerContextDisplayInfo.title
                val view: View = secondaryViews.contextContainer
                // Only Radio, Playlist and Show contexts are clickable; for the rest both the
                // listener and the touch background are cleared so a reused view keeps no stale
                // handler.
                if (playerKind != player.PlayerKind.Radio && playerKind != player.PlayerKind.Playlist && playerKind != player.PlayerKind.Show) {
                    view.setOnClickListener(null)
                    view.background = null
                } else {
                    view.setOnClickListener(ExpandedPlayerClickListener(fragment, 7))
                    val typedValue = TypedValue()
                    // Resolves the theme's selectableItemBackground to a drawable resource id,
                    // which gives the clickable container standard touch feedback.
                    fragment.requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    view.background = ContextCompat.getDrawable(fragment.requireContext(), typedValue.resourceId)
                }
                // The same pixel size picks the image URL and sizes the Glide request, so the
                // fetched image fits the target view.
                val dimensionPixelSize = fragment.resources.getDimensionPixelSize(2131165567)
                val profileRegistry = playerContextDisplayInfo.images
                // With no images the URL is null; placeholder and error share one drawable, so a
                // missing, loading or failed image all look the same.
                val imageUrl = if (profileRegistry != null) {
                    DurationFormatter.getImageUrl(fragment.requireContext(), profileRegistry, dimensionPixelSize, ImageQuality.DEFAULT)
                } else {
                    null
                }
                Glide.with(fragment)
                    .load(imageUrl)
                    .apply(ImageRequestOptions.forSize(dimensionPixelSize))
                    .placeholder(2131231600)
                    .error(2131231600)
                    .into(secondaryViews.contextImageView)
                // The artwork stack reuses the context image URL as its placeholder.
                binding.artworkStack.setPlaceholderUrl(imageUrl)
                val viewModel = fragment.viewModel
                // viewModelScope ties this coroutine to the view model, so it is cancelled when
                // the view model is cleared, not when the fragment's view goes away.
                viewModel.viewModelScope.launch(block = CleanupBlock(viewModel, null))
            }
            2 -> {
                // A plain cast to a non-null type, so a null value throws here too.
                val playerEvent = obj as PlayerEvent
                val progress = playerEvent.progress
                val binding = fragment.binding12
                // Progress outside 0 to 1 leaves the background unchanged. Inside it, 0 gives the
                // themed start color and 1 gives 0, fully transparent; 0.5 is halfway between.
                if (!(progress < 0.0f) && !(progress > 1.0f)) {
                    val argbEvaluator = ArgbEvaluator()
                    val context = fragment.context
                    val startColor: Int? = if (context != null) {
                        ContextCompat.getColor(context, 2131100169)
                    } else {
                        null
                    }
                    val color = argbEvaluator.evaluate(progress, startColor, 0) as Int
                    binding.backgroundView.setBackgroundColor(color)
                }
                // When the sheet is fully expanded, the context image becomes the anchor, and the
                // anchor listener, if set, is told right away with a null second argument.
                if (playerEvent.sheetState == SheetState.EXPANDED) {
                    val anchorContainer = fragment.anchorContainer
                    val contextImageView = fragment.binding12.secondaryViews.contextImageView
                    anchorContainer.anchorView = contextImageView
                    anchorContainer.anchorListener?.invoke(contextImageView, null)
                }
            }
            3 -> {
                val passOffer = obj as PassOffer?
                val viewModel = fragment.viewModel
                val artworkStackUiInfo = fragment.artworkStackUiInfo
                val bannerVisible = artworkStackUiInfo.isBannerVisible
                val offerHeight = artworkStackUiInfo.offerHeight
                // Banner insets count only while the banner is visible; the special offer height
                // counts whenever the view model holds an offer.
                val topInset = if (bannerVisible) artworkStackUiInfo.topInset else 0
                val footerHeight = if (bannerVisible) artworkStackUiInfo.footerHeight else 0
                val specialOfferHeight = if (viewModel.specialOfferLive.value != null) artworkStackUiInfo.specialOfferHeight else 0
                // Example: total 1000, banner visible with top 50, footer 80 and offer 100, no
                // special offer, padding 20 gives 1000 - 50 - 80 - 0 - 100 - 40 = 730.
                var containerHeight = artworkStackUiInfo.totalHeight - topInset - footerHeight - specialOfferHeight -
                    (if (bannerVisible) offerHeight else 0) - artworkStackUiInfo.verticalPadding * 2
                // Height follows width divided by aspect, times scale, capped by maxHeight; width
                // 600, aspect 1.0, scale 1.0 and max 700 give 600.
                var artworkHeight = Math.min(
                    (artworkStackUiInfo.artworkWidth / artworkStackUiInfo.artworkAspect * artworkStackUiInfo.artworkScale).toInt(),
                    artworkStackUiInfo.maxHeight
                )
                // The condition keeps containerHeight below artworkHeight, so coerceIn's range is
                // valid. For a positive height the golden-ratio product falls below the range and
                // is raised to containerHeight: container 500 and artwork 600 give 309, clamped to
                // 500.
                if (containerHeight < artworkHeight) {
                    artworkHeight = (containerHeight * 0.61803555f).toInt().coerceIn(containerHeight, artworkHeight)
                }
                // Too small to be useful next to an offer: hide the artwork and use the collapsed
                // container height; a visible artwork keeps the computed container height.
                if (artworkHeight < artworkStackUiInfo.minExpandedHeight && offerHeight > 0) {
                    artworkHeight = 0
                    containerHeight = artworkStackUiInfo.collapsedHeight
                }
                val binding = fragment.binding12
                val artworkStackContainer: View = binding.artworkStackContainer
                val artworkStack: View = binding.artworkStack
                val verticalPadding = fragment.artworkStackUiInfo.verticalPadding
                // The padding matches the verticalPadding subtracted twice from the container
                // height.
                artworkStackContainer.setPadding(0, verticalPadding, 0, verticalPadding)
                val layoutParams = artworkStack.layoutParams
                layoutParams.height = artworkHeight
                artworkStack.layoutParams = layoutParams
                // In the two-column layout the toolbar and navigation heights are not subtracted
                // from the screen height.
                val twoColumns = fragment.resources.getBoolean(2131034124)
                val toolbarHeight = if (!twoColumns) fragment.resources.getDimensionPixelSize(2131165513) else 0
                val fixedHeight = fragment.resources.getDimensionPixelSize(2131166567)
                val navigationHeight = if (!twoColumns) fragment.resources.getDimensionPixelSize(2131165511) else 0
                val specialOfferRowHeight = if (fragment.viewModel.specialOfferLive.value != null) {
                    fragment.resources.getDimensionPixelSize(2131166564)
                } else {
                    0
                }
                val availableHeight = (fragment.resources.displayMetrics.heightPixels - toolbarHeight - navigationHeight -
                    specialOfferRowHeight - fixedHeight).toFloat()
                val artworkSpace = availableHeight - fragment.artworkStackUiInfo.verticalPadding * 2
                val columnCount = fragment.resources.getInteger(2131427331)
                val maxArtworkWidth = Math.min(
                    fragment.resources.displayMetrics.widthPixels / columnCount * fragment.scaleFactor,
                    fragment.resources.getDimensionPixelSize(2131166570).toFloat()
                )
                if (artworkSpace < maxArtworkWidth) {
                    (artworkSpace * 0.61803555f).coerceIn(artworkSpace, maxArtworkWidth)
                }
                val containerView: View = binding.artworkStackContainer
                val containerParams = containerView.layoutParams as ViewGroup.LayoutParams
                // Receives either the computed container height or collapsedHeight when the
                // artwork was hidden.
                containerParams.height = containerHeight
                containerView.layoutParams = containerParams
                val specialOfferRow = fragment.binding12.specialOfferRow
                val specialOfferCellLayout: View = specialOfferRow.specialOfferCellLayout
                // The offer cell is shown only for a non-null offer other than NoPassOffer.
                specialOfferCellLayout.visibility = if (passOffer != null && passOffer != NoPassOffer) View.VISIBLE else View.GONE
                val buttonView = specialOfferRow.buttonView as TextView
                var string2 = ""
                // Trial and discount offers put their day count or percentage into the button
                // text; any other offer, including none, leaves the text empty.
                if (passOffer is FullPriceOffer) {
                    string2 = fragment.getString(2132018083)
                } else if (passOffer is TrialState) {
                    string2 = fragment.getString(2132017536, passOffer.trialPeriodDays)
                } else if (passOffer is DiscountState) {
                    string2 = fragment.getString(2132018082, passOffer.discountPercent)
                }
                buttonView.text = string2
            }
            4 -> {
                val trackVote = (obj as TrackVote?)!!
                val mainViews = fragment.binding12.mainViews
                // Each thumb shows its selected icon only when the vote matches its direction; any
                // other vote shows both unselected.
                mainViews.thumbUpView.setImageResource(if (trackVote == TrackVote.UP) 2131231691 else 2131231689)
                mainViews.thumbDownView.setImageResource(if (trackVote == TrackVote.DOWN) 2131231690 else 2131231688)
            }
            5 -> {
                val playbackState = (obj as PlaybackState?)!!
                fragment.updatePlaybackState(playbackState)
            }
            6 -> {
                val trackPlayerElapsedTimeInfo = obj as TrackPlayerElapsedTimeInfo?
                val mainViews = fragment.binding12.mainViews
                // A null value clears both time labels and resets progress to 0, leaving the bar's
                // max as it was.
                if (trackPlayerElapsedTimeInfo == null) {
                    mainViews.elapsedView.text = null
                    mainViews.durationView.text = null
                    mainViews.progressBar.progress = 0
                } else {
                    val elapsedView = mainViews.elapsedView
                    val progressBar = mainViews.progressBar
                    elapsedView.text = trackPlayerElapsedTimeInfo.formattedElapsedTime
                    progressBar.progress = trackPlayerElapsedTimeInfo.elapsedTimeMs
                    val durationMs = trackPlayerElapsedTimeInfo.durationMs
                    // The duration is optional; without it the max and duration text set by branch
                    // 0 stay.
                    if (durationMs != null) {
                        progressBar.max = durationMs
                        mainViews.durationView.text = trackPlayerElapsedTimeInfo.formattedDuration
                    }
                }
            }
            7 -> {
                val duration = (obj as Duration?)!!
                val mainViews = fragment.binding12.mainViews
                val sleepTimerRelativeLayout: View = mainViews.sleepTimerRelativeLayout
                // Only a zero duration hides the timer row; the text is formatted in either case.
                sleepTimerRelativeLayout.visibility = if (duration != Duration.ZERO) View.VISIBLE else View.GONE
                mainViews.sleepTimerText.text = formatDuration(duration)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val tiles = (obj as List<Tile>?)!!
                val artworkStackView = fragment.binding12.artworkStack
                val currentTrackSelected = fragment.viewModel.currentTrackSelected
                val viewModel = fragment.viewModel
                val history = viewModel.historyLive.value
                // The index stays -1 when there is no history or no history entry matches the
                // current track.
                var index = -1
                if (history != null) {
                    val currentTrack = viewModel.currentTrack
                    if (currentTrack != null) {
                        // Last history entry matching the current track
                        val listIterator = history.listIterator(history.size)
                        while (listIterator.hasPrevious()) {
                            val tile = listIterator.previous()
                            if (tile.time == currentTrack.time && tile.track == currentTrack.track) {
                                // After previous(), nextIndex() is the position of the element
                                // just returned; a match on the third of five entries gives 2.
                                index = listIterator.nextIndex()
                                break
                            }
                        }
                    } else {
                        // With no current track the newest history entry is chosen.
                        index = history.size - 1
                    }
                }
                val crashAnalytics = fragment.crashAnalytics
                val viewPager2 = artworkStackView.pager
                artworkStackView.debugLogger = crashAnalytics
                artworkStackView.placeholderView.visibility = if (tiles.isEmpty()) View.VISIBLE else View.GONE
                val adapter = artworkStackView.adapter
                val mutableList = adapter.mutableList
                // The adapter's list is replaced in place and fully refreshed, so the pager
                // reflects exactly the new tiles.
                mutableList.clear()
                mutableList.addAll(tiles)
                adapter.notifyDataSetChanged()
                // Selecting the current track overrides the history position with the last tile,
                // since the history index was found in history, not in tiles.
                if (currentTrackSelected) {
                    index = tiles.size - 1
                }
                // Jumps without animation so the new list doesn't scroll visibly.
                viewPager2.setCurrentItem(index, false)
                artworkStackView.notifyTileSelected(index)
                // The page transform waits for the next layout pass so the pager's sizes are
                // known.
                viewPager2.doOnLayout {
                    ArtworkStackView.requestTransformSafely(artworkStackView, viewPager2, crashAnalytics)
                }
            }
            9 -> {
                val playerState = (obj as PlayerState?)!!
                val skipButton: View = fragment.binding12.mainViews.skipButton
                // Skip controls are enabled for every state except SkipsIdle; the idle branch
                // below passes false again.
                fragment.updateSkipControls(playerState != SkipsIdle)
                if (playerState == SkipsUnlimited) {
                    skipButton.isEnabled = true
                } else if (playerState == SkipsIdle) {
                    fragment.updateSkipControls(false)
                } else if (playerState == SkipsDisabled) {
                    skipButton.isEnabled = false
                } else if (playerState is SkipsLimited) {
                    skipButton.isEnabled = playerState.enabled
                    // Any shown tooltip is hidden before the new one is created and stored, so the
                    // fragment keeps only the latest.
                    fragment.tooltipPopup?.dialog?.hide()
                    val string3 = fragment.getString(2132018064)
                    val tooltip = fragment.createTooltip(string3)
                    tooltip.show()
                    fragment.tooltipPopup = tooltip
                } else if (playerState is FirstSkip) {
                    skipButton.isEnabled = playerState.moreSkipsAvailable
                } else {
                    // By this point the state must be NoSkips; any other state throws.
                    if (playerState !is NoSkips) {
                        throw NoWhenBranchMatchedException()
                    }
                    skipButton.isEnabled = false
                    fragment.tooltipPopup?.dialog?.hide()
                    val string4 = fragment.getString(2132017862)
                    val tooltip = fragment.createTooltip(string4)
                    tooltip.show()
                    fragment.tooltipPopup = tooltip
                    val viewModel = fragment.viewModel
                    val skipWindow = playerState.skipWindow
                    val skipWindowDuration = playerState.skipWindowDuration
                    val resources = fragment.resources
                    // Each of seven skip-window ordinals picks its own plurals resource; any other
                    // ordinal throws.
                    val pluralsId = when (skipWindow.ordinal) {
                        0 -> 2131886114
                        1 -> 2131886112
                        2 -> 2131886111
                        3 -> 2131886110
                        4 -> 2131886115
                        5 -> 2131886113
                        6 -> 2131886116
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The duration is both the quantity that picks the plural form and the value
                    // formatted into it, so 3 selects the plural form and shows 3.
                    val quantityString = resources.getQuantityString(pluralsId, skipWindowDuration, skipWindowDuration)
                    // The rendered phrase, not the raw count, is logged under skip_period.
                    viewModel.pushAnalytics.logEvent(
                        "Premium Out of Skips Tooltip Displayed",
                        mapOf("skip_period" to quantityString)
                    )
                }
            }
            10 -> {
                val followedState = (obj as FollowedState?)!!
                val toggleButton = fragment.binding12.secondaryViews.toggleButton
                toggleButton.visibility = if (followedState != FollowedState.HIDDEN) View.VISIBLE else View.GONE
                // Ordinal 0 keeps the current checked state, 1 checks and 2 unchecks; other
                // ordinals throw.
                toggleButton.isChecked = when (followedState.ordinal) {
                    0 -> toggleButton.isChecked
                    1 -> true
                    2 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                // Same mapping as branch 10, applied to the follow button on the main binding.
                val followedState2 = (obj as FollowedState?)!!
                val followButton = fragment.binding12.followButton
                followButton.visibility = if (followedState2 != FollowedState.HIDDEN) View.VISIBLE else View.GONE
                followButton.isChecked = when (followedState2.ordinal) {
                    0 -> followButton.isChecked
                    1 -> true
                    2 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            12 -> {
                val castStatus = (obj as CastStatus?)!!
                // Only REMOTE shows the casting message; other statuses change nothing.
                if (castStatus == CastStatus.REMOTE) {
                    fragment.showMessage(ErrorMessage.STARTED_CASTING)
                }
            }
            else -> {
                // Every selector outside 0 to 12, negatives included, treats the value as an
                // optional ErrorMessage and ignores null.
                val errorMessage = obj as ErrorMessage?
                if (errorMessage != null) {
                    fragment.showMessage(errorMessage)
                }
            }
        }
    }
}
