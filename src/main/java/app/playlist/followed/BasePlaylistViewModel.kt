package app.playlist.followed

import app.logfile.TaggedLogger
import app.auth.LoginAnalytics
import app.main2.PlayTuneInRequestUseCase
import app.playback3.BasePremiumUpsellViewModel
import app.playlists3.Playlist
import app.upsell.UpsellOrigin
import layout.ContainerSize
import navigation.ContentNavigator
import androidx.core.os.bundleOf
import com.obrezo.app.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList

abstract class BasePlaylistViewModel : BasePremiumUpsellViewModel() {

    lateinit var playPlaylistAndExpandPlayerUseCase: PlayTuneInRequestUseCase
    lateinit var sendScreenOpenedAnalyticsUseCase: LoginAnalytics
    var navigation3: ContentNavigator? = null

    val logger9 = TaggedLogger("BasePlaylistViewModel")
    val mutableItemsState = MutableLiveData<UpdateItems>()
    val itemsState: LiveData<UpdateItems> = mutableItemsState
    val items = ArrayList<Playlist>()
    /**
     * Same list as items, not a copy; changing one changes both.
     */
    val playlists: ArrayList<Playlist> = items
    val mutableContentState = MutableLiveData<Any>()
    val contentState: LiveData<Any> = mutableContentState
    /** The grid's width, set by the screen once its list is laid out. */
    val mutableScrollState = MutableLiveData<ContainerSize>()
    val lastScrollState: LiveData<ContainerSize> = mutableScrollState
    final override val origin = UpsellOrigin.PLAYLISTS_GRID

    abstract val screenName: String

    /** Whether the grid offers its create button. */
    open val shouldShowCreateButton: Boolean
        get() = false

    /**
     * Sends the screen-opened event and keeps the navigation.
     */
    fun attachNavigation(navigation: ContentNavigator) {
        this.navigation3 = navigation
        // Notify that the playlists are being shown.
        val analytics = sendScreenOpenedAnalyticsUseCase
        analytics.trackScreenEvent("Open_Screen", screenName)
    }

    /** A tile's tap opens the playlist and plays it (its detail's play argument). */
    fun playPlaylist(entry: PlaylistEntry) {
        val playlist = (entry as? PlaylistItem)?.playlist ?: return
        navigation3?.navController?.navigate(R.id.action_global_playlistDetailFragment, bundleOf("playlistId" to playlist.id, "play" to true))
    }

    /** A tile's long press opens the playlist's sheet. */
    fun toPlaylistContextDialog(entry: PlaylistEntry) {
        val playlist = (entry as? PlaylistItem)?.playlist ?: return
        navigation3?.navController?.navigate(R.id.playlistCellContextMenu, bundleOf("playlistId" to playlist.id))
    }

    /** The banner row's close button: the banner stays hidden (the presenter's reminder interval). */
    fun onPremiumBannerCloseClicked() = launchCloseBanner()

    /** The banner's pass offer opens the pass. */
    fun onPassTapped() = navigateToPass()

    fun publishState(state: UpdateItems) {
        // setValue must run on the main thread, so publishState must be called there.
        mutableItemsState.setValue(state)
    }
}
