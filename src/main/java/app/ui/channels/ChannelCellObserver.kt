/*
 * Applies observed values to the channel context menu, with `kind` choosing what the value means:
 * 0 draws the channel's image and name, 1 sets the play row to play or pause, 2 shows the follow
 * state, and any other kind turns a follow result into a toast. The value arrives as Any? and is
 * cast per kind, so each instance must observe a source of the matching type. Every branch reads
 * menu.binding, so calls must come while the menu's views exist.
 */
package app.ui.channels

import android.widget.Toast
import androidx.core.view.isVisible
import app.cache2.ImageQuality
import app.channel3.Channel
import app.channels.ChannelActionResult
import app.channels.PlaybackState
import com.bumptech.glide.Glide
import com.obrezo.app.R
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu

class ChannelCellObserver(private val menu: ChannelCellContextMenu, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val channel = value as Channel?
                val binding = menu.binding
                // Glide's override with a single size sets both width and height, so the image is
                // requested as a square of this many pixels.
                val imageWidth = menu.resources.getDimensionPixelSize(R.dimen.cell_standard_image_size_rect)
                val imageView = binding.channelImageView
                // A null channel throws here before any view changes, so kind 0 must only ever
                // receive a non-null Channel.
                // The default image of the channel, at the cell width (UiHelpers' loadImage is not in the build).
                Glide.with(imageView).load(channel!!.images?.get(ImageQuality.DEFAULT.key) as String?)
                    .placeholder(R.drawable.ic_empty_cell_rect).override(imageWidth).into(imageView)
                binding.channelName.text = channel.name
            }
            1 -> {
                val playbackState = value as PlaybackState?
                val binding = menu.binding
                // Each emission hides the loader and shows the play row, so the first state
                // received replaces the loading indicator.
                binding.playbackStateLoader.isVisible = false
                binding.playChannelContainer.isVisible = true

                // Only Playing shows the pause icon; null and every other state show play.
                val icon = if (playbackState == PlaybackState.Playing) {
                    R.drawable.ic_pause_2
                } else {
                    R.drawable.ic_play_2
                }
                binding.contextPlayChannelIcon.setImageResource(icon)

                val stringResId = if (playbackState == PlaybackState.Playing) {
                    R.string.label_pause
                } else {
                    R.string.label_play
                }
                binding.contextPlayChannelText.setText(stringResId)
            }
            2 -> {
                val state = value as Boolean?
                val binding = menu.binding
                when (state) {
                    true -> {
                        binding.contextFollowChannelIcon.setImageResource(R.drawable.ic_unfollow)
                        binding.contextFollowChannelText.setText(R.string.label_unfollow)
                        binding.contextFollowChannelContainer.alpha = 1f
                    }
                    false -> {
                        binding.contextFollowChannelIcon.setImageResource(R.drawable.ic_follow_2)
                        binding.contextFollowChannelText.setText(R.string.label_follow)
                        binding.contextFollowChannelContainer.alpha = 1f
                    }
                    // An unknown state keeps the last icon and text but dims the row to the same
                    // alpha the follow click sets, until a true or false value restores alpha 1.
                    null -> {
                        binding.contextFollowChannelContainer.alpha = 0.33f
                    }
                }
            }
            else -> {
                val result = value as ChannelActionResult?
                val channel = menu.getViewModel().contextView.value as Channel?
                if (channel != null) {
                    val name = channel.name
                    if (result != null) {
                        // Follow and unfollow successes format the channel name into their
                        // message, while both failures use fixed text.
                        val message = when (result) {
                            ChannelActionResult.Followed -> {
                                menu.getString(R.string.user_home_menu_channel_followed, name)
                            }
                            ChannelActionResult.Unfollowed -> {
                                menu.getString(R.string.user_home_menu_channel_unfollowed, name)
                            }
                            ChannelActionResult.FailedToFollow -> {
                                menu.getText(R.string.follow_channel_failed)
                            }
                            ChannelActionResult.FailedToUnfollow -> {
                                menu.getText(R.string.unfollow_channel_failed)
                            }
                        }
                        val toast = Toast.makeText(
                            menu.requireContext(),
                            message,
                            Toast.LENGTH_LONG
                        )
                        toast.show()
                    }
                }
            }
        }
    }
}
