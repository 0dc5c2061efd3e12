package app.playlist.followed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines3.JobLauncher
import app.logfile.TaggedLogger
import app.member.FollowedPlaylistsManager
import app.playlists.FollowPlaylistUseCase
import app.playlists.GetPlaylistUseCase
import app.playlists.IsPlayingPlaylistUseCase
import app.playlists.UnfollowPlaylistUseCase
import app.playlists3.Playlist
import navigation.PlaylistMenuNavigation

/** The one-off outcomes of the playlist sheet's actions. */
enum class PlaylistActionStatus { UNABLE_TO_LOAD_PLAYLIST, FOLLOWED_PLAYLIST, UNFOLLOWED_PLAYLIST, FAILED_TO_FOLLOW, FAILED_TO_UNFOLLOW }

/** Whether the sheet's playlist is the one playing. */
enum class PlaybackState { Playing, Paused }

/**
 * The playlist long-press sheet: loads the playlist, its follow and playback state, and toggles the
 * follow. The own-playlist actions (download, edit, delete) stay hidden: playlists of this API have
 * no owner.
 */
class PlaylistContextMenuViewModel : ViewModel() {
    val logger = TaggedLogger("PlaylistContextMenuViewModel")

    internal lateinit var getPlaylistUseCase: GetPlaylistUseCase
    internal lateinit var isPlaylistFollowedUseCase: FollowedPlaylistsManager
    internal lateinit var followPlaylistUseCase: FollowPlaylistUseCase
    internal lateinit var unfollowPlaylistUseCase: UnfollowPlaylistUseCase
    lateinit var isPlayingPlaylistUseCase: IsPlayingPlaylistUseCase
    lateinit var playlistContextNavigation: PlaylistMenuNavigation

    /** Runs the follow toggle in the view model's scope. */
    val followRunner = JobLauncher(viewModelScope)

    var requestedPlaylistId: Long? = null
    var loadedPlaylist: Playlist? = null
    val playlistStatus = MutableLiveData<PlaylistActionStatus?>()
    val playlistState = MutableLiveData<Playlist?>()
    val followedState = MutableLiveData<Boolean?>()
    val playbackState = MutableLiveData<PlaybackState?>()

    val availableEditOptions: LiveData<List<String>> = MutableLiveData(emptyList())
    val isOwnPlaylist: LiveData<Boolean> = MutableLiveData(false)
    val shouldShowDeleteAction: LiveData<Boolean> = MutableLiveData(false)
    val shouldShowEditAction: LiveData<Boolean> = MutableLiveData(false)

    suspend fun toggleFollow() = FollowToggler(this).toggle()
}
