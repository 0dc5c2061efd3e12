/*
 * Serves clicks across several screens through one class: `kind` picks the action, and `first` and
 * `second` carry the objects it needs, cast per kind. Kinds 0 and 3 dim a follow row and run a
 * follow toggle, and 2 switches an ExoPlayer between muted and full volume. Kind 5 opens an
 * installed app or its store entry, and 9, 10 and every higher kind read form fields and launch
 * login, password reset or sign-up. The remaining kinds forward the click to a holder, adapter or
 * balloon listener. The casts are unchecked, so a kind paired with wrongly typed arguments throws
 * ClassCastException on click.
 */
package app.ui.channels

import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.viewModelScope
import activity.StoreDestination
import app.player.VolumeController
import app.playlists2.PlaylistViewHolder
import app.playlists3.Playlist
import push.permission.ContextHolder
import app.radio.EpisodeInfo
import app.radio2.PlayEpisodeViewHolder
import ui.navigation.NavigationAdapter
import ui.navigation.NavLinkItem
import com.obrezo.app.R
import app.premium.databinding.ChannelCellContextMenuBinding
import app.premium.databinding.FragmentLoginBinding
import app.premium.databinding.FragmentSignupEmailBinding
import app.premium.databinding.PlaylistCellContextMenuBinding
import app.premium.databinding.ResetPasswordBinding
import com.obrezo.app.ui.auth.login.LoginFragment
import com.obrezo.app.ui.auth.password.RequestResetPasswordFragment
import com.obrezo.app.ui.auth.signup.SignupEmailFragment
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu
import com.obrezo.app.ui.playlistBrowsing.PlaylistCellContextMenu
import com.obrezo.app.ui.settings.MyAccountFragment
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.ExoPlayer
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonClickListener
import com.skydoves.balloon.OnBalloonOverlayClickListener

class ContextMenuClickListener(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {

            0 -> {
                val binding = first as ChannelCellContextMenuBinding
                val menu = second as ChannelCellContextMenu
                // Dimming happens before the toggle is handed off; ChannelCellObserver kind 2 sets
                // alpha back to 1 once a true or false follow state arrives.
                binding.contextFollowChannelContainer.alpha = 0.33f
                val viewModel = menu.getViewModel()
                // The toggle is passed to the view model's `resources` runner rather than called
                // directly from onClick.
                viewModel.resources.execute {
                    viewModel.toggleFollow()
                }
            }

            1 -> {
                val adapter = first as NavigationAdapter
                val link = second as NavLinkItem
                // Runs only when a selection callback is set.
                adapter.listener?.invoke(link)
            }

            2 -> {
                val volumeController = first as VolumeController
                val exoPlayer = second as ExoPlayer?
                val currentVolume = exoPlayer?.volume ?: 0f
                // Any positive volume mutes, and exactly 0 restores 1f. For example, 0.4 becomes 0
                // with the volume-down icon, then 0 becomes 1 with the volume-up icon. A negative
                // volume matches neither branch, and nothing changes.
                when {
                    currentVolume > 0f -> {
                        exoPlayer?.volume = 0f
                        val view = volumeController.volumeIcon
                        val resources = volumeController.root.resources
                        view.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_down, null))
                    }
                    currentVolume == 0f -> {
                        exoPlayer?.volume = 1f
                        val view = volumeController.volumeIcon
                        val resources = volumeController.root.resources
                        view.setImageDrawable(resources.getDrawable(R.drawable.ic_volume_up, null))
                    }
                }
            }

            3 -> {
                val binding = first as PlaylistCellContextMenuBinding
                val menu = second as PlaylistCellContextMenu
                // Same dim-then-toggle order as kind 0, but for a playlist row and through the
                // view model's followRunner.
                binding.contextFollowPlaylistContainer.alpha = 0.33f
                val viewModel = menu.getViewModel()
                viewModel.followRunner.execute {
                    viewModel.toggleFollow()
                }
            }

            4 -> {
                val holder = first as PlaylistViewHolder
                val playlist = second as Playlist
                // Only the playlist id is passed on, not the Playlist object.
                holder.onClick(playlist.playlistId)
            }

            5 -> {
                val fragment = first as MyAccountFragment
                val packageName = second as String
                val viewModel = fragment.getViewModel()
                val contextHolder = viewModel.isAppInstalledUseCase.packageInfoSource as ContextHolder
                val context = contextHolder.context
                // A launch intent exists only for a package that is installed with a launcher
                // entry; without one, the store entry is opened directly.
                if (context.packageManager.getLaunchIntentForPackage(packageName) != null) {
                    val hostActivity = (viewModel.navigator as StoreDestination).activity
                    var opened = false // Track if the app was opened
                    // A NameNotFoundException leaves `opened` false, so the store fallback below
                    // runs.
                    try {
                        // The intent is fetched again from the host activity's package manager and
                        // started from that activity.
                        val intent = hostActivity.packageManager.getLaunchIntentForPackage(packageName)
                        if (intent != null) {
                            hostActivity.startActivity(intent)
                            opened = true
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }

                    // If the app couldn't be opened, open its store entry
                    if (!opened)
                        (viewModel.navigator as StoreDestination).openStore(packageName)
                } else {
                    (viewModel.navigator as StoreDestination).openStore(packageName)
                }
            }

            6 -> {
                // Forwards the click, with the view that was clicked, to the balloon's click listener.
                (first as OnBalloonClickListener).onBalloonClick(v)
            }

            7 -> {
                (first as OnBalloonOverlayClickListener).onBalloonOverlayClick()
            }

            8 -> {
                val holder = first as PlayEpisodeViewHolder
                val info = second as EpisodeInfo
                // Only the episode inside the EpisodeInfo reaches the holder.
                holder.onPlayEpisodeClick(info.episode)
            }

            9 -> {
                val fragment = first as LoginFragment
                val binding = second as FragmentLoginBinding
                val viewModel = fragment.getViewModel()
                // Field text is read at click time, before the coroutine starts, so later edits do
                // not change what is sent.
                val email = binding.loginDropdownEmailEditText.text.toString()
                val password = binding.loginDropdownPasswordEditText.text.toString()
                // Login runs in the view model's scope; onClick returns without waiting for the
                // result.
                viewModel.viewModelScope.launch {
                    viewModel.logIn(email, password)
                }
            }

            10 -> {
                val fragment = first as RequestResetPasswordFragment
                val binding = second as ResetPasswordBinding
                val viewModel = fragment.getViewModel()
                val email = binding.rpDialogEmailEditText.text.toString()
                viewModel.viewModelScope.launch {
                    viewModel.requestPasswordReset(email)
                }
            }

            else -> {
                // Every kind not matched above lands here, so any kind from 11 up treats its
                // arguments as the sign-up fragment and binding.
                val fragment = first as SignupEmailFragment
                val binding = second as FragmentSignupEmailBinding
                val viewModel = fragment.getViewModel()
                val email = binding.signupEmailDialogEmailEditText.text.toString()
                val password = binding.signupEmailDialogPasswordEditText.text.toString()
                viewModel.viewModelScope.launch {
                    viewModel.signUp(email, password)
                }
            }

        }
    }
}
