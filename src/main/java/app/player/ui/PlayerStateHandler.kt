/*
 * Applies player updates to the collapsed player views, and kind decides what the single argument
 * is: 0 a track, 1 a playback context, 2 a playback state, 3 elapsed time, anything else an error
 * message. Each branch casts p1 to its expected type, so a mismatched kind throws
 * ClassCastException. Every branch reads fragment.binding, so the handler must run only while that
 * binding exists. Branches 0, 1 and 2 also call updateSecondaryInfo, and branches 0 and 1 refresh
 * the progress drawable.
 */
package app.player.ui

import app.cache2.ImageQuality
import app.player3.ErrorMessage
import app.player3.PlaybackState
import app.player3.PlayerContextDisplayInfo
import app.player3.TrackDisplayInfo
import app.player3.TrackPlayerElapsedTimeInfo
import com.obrezo.app.R
import com.obrezo.app.ui.player.CollapsedPlayerFragment
import com.bumptech.glide.Glide
import android.view.View
import android.widget.Toast
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obrezo.app.formatting.DurationFormatter

class PlayerStateHandler(val fragment: CollapsedPlayerFragment, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val trackInfo = p1 as TrackDisplayInfo
                val fragmentPlayerCollapsedBinding = fragment.binding
                fragment.updateSecondaryInfo()

                // The progress max is the full track length in milliseconds, so later elapsed-time
                // updates map straight onto it.
                fragmentPlayerCollapsedBinding.progressBar.max = trackInfo.totalMilliseconds
                // The on-air label shows only for airing tracks; kind 1 always hides it.
                fragmentPlayerCollapsedBinding.collapsedOnAirLabel.visibility =
                    if (trackInfo.isAiring) View.VISIBLE else View.GONE

                // With no images the URL stays null, and Glide then shows the default channel
                // artwork, since placeholder and error use the same drawable.
                val imageUrl = trackInfo.images?.let {
                    DurationFormatter.buildContextImageUrl(
                        fragment.requireContext(),
                        it,
                        fragment.resources.getDimensionPixelSize(R.dimen.player_collapsed_artwork_size),
                        ImageQuality.DEFAULT
                    )
                }

                // The load is sized to the same dimension the URL was built for, and only this
                // branch cross-fades the new artwork in.
                Glide.with(fragment).load(imageUrl)
                    .override(fragment.resources.getDimensionPixelSize(R.dimen.player_collapsed_artwork_size))
                    .placeholder(R.drawable.default_channel_artwork).error(R.drawable.default_channel_artwork)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(fragmentPlayerCollapsedBinding.artwork)

                fragment.updateProgressDrawable(trackInfo.isAiring)
                return
            }
            1 -> {
                val contextInfo = p1 as PlayerContextDisplayInfo
                val fragmentPlayerCollapsedBinding = fragment.binding
                fragmentPlayerCollapsedBinding.collapsedOnAirLabel.visibility = View.GONE

                fragment.updateProgressDrawable(false)
                // Of the two display branches, only the context branch writes the title text.
                fragmentPlayerCollapsedBinding.titleView.text = contextInfo.title

                fragment.updateSecondaryInfo()

                val imageUrl = contextInfo.images?.let {
                    DurationFormatter.buildContextImageUrl(
                        fragment.requireContext(),
                        it,
                        fragment.resources.getDimensionPixelSize(R.dimen.player_collapsed_artwork_size),
                        ImageQuality.DEFAULT
                    )
                }

                Glide.with(fragment).load(imageUrl)
                    .override(fragment.resources.getDimensionPixelSize(R.dimen.player_collapsed_artwork_size))
                    .placeholder(R.drawable.default_channel_artwork).error(R.drawable.default_channel_artwork)
                    .into(fragmentPlayerCollapsedBinding.artwork)
                return
            }
            2 -> {
                val state = p1 as PlaybackState
                val roundButton = fragment.binding.playPauseButton
                // The button is disabled only while buffering, so taps are ignored until the state
                // changes.
                roundButton.isEnabled = state != PlaybackState.BUFFERING

                // The when is an exhaustive expression over the three states, so adding a
                // PlaybackState value stops this compiling until an icon is chosen.
                val iconRes =
                    when (state) {
                        PlaybackState.PLAYING -> R.drawable.ic_button_pause
                        PlaybackState.PAUSED -> R.drawable.ic_button_play
                        PlaybackState.BUFFERING -> R.drawable.ic_button_busy
                    }

                roundButton.setImageResource(iconRes)
                fragment.updateSecondaryInfo()
                return
            }
            3 -> {
                val elapsedInfo = p1 as TrackPlayerElapsedTimeInfo?
                val fragmentPlayerCollapsedBinding = fragment.binding
                // A null update resets progress to zero but leaves max unchanged.
                if (elapsedInfo == null) {
                    fragmentPlayerCollapsedBinding.progressBar.progress = 0
                } else {
                    // A known duration overrides the max set from the track; for example,
                    // durationMs 185000 with elapsedTimeMs 61000 fills about one third of the bar.
                    elapsedInfo.durationMs?.toInt()?.let {
                        fragmentPlayerCollapsedBinding.progressBar.max = it
                    }
                    fragmentPlayerCollapsedBinding.progressBar.progress = (elapsedInfo.elapsedTimeMs)
                }
                return
            }
            else -> {
                val error = p1 as ErrorMessage?

                val resId =
                    if (error == null) null
                    else
                        when (error) {
                            // Only authentication and subscription errors map to a message; null
                            // and every other error leave resId null, and nothing is shown.
                            ErrorMessage.AUTH_ERROR -> R.string.player_authentication_error_message
                            ErrorMessage.SUBSCRIPTION_ERROR -> R.string.player_subscription_error_message
                            else -> null
                        }

                if (resId != null) {
                    val str = fragment.resources.getString(resId)
                    // requireActivity throws when the fragment is detached, so the toast needs an
                    // attached fragment.
                    Toast.makeText(fragment.requireActivity(), str, Toast.LENGTH_LONG).show()
                }
                return
            }
        }
    }
}
