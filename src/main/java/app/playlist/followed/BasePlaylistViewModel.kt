package app.playlist.followed

import app.debug.ActionHandler
import app.logfile.TaggedLogger
import app.model.state.ObservableState
import app.auth.LoginAnalytics
import app.channels.StateUpdateHandler
import app.layout.ContentWidth
import app.playback3.BasePremiumUpsellViewModel
import app.playlists3.Playlist
import app.upsell.UpsellOrigin
import navigation.ContentNavigator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList

abstract class BasePlaylistViewModel : BasePremiumUpsellViewModel() {

    lateinit var playPlaylistAndExpandPlayerUseCase: ActionHandler
    lateinit var contentWidthStream: ObservableState
    lateinit var sendScreenOpenedAnalyticsUseCase: LoginAnalytics
    var navigation3: ContentNavigator? = null

    val logger9 = TaggedLogger("BasePlaylistViewModel")
    val mutableItemsState = MutableLiveData<UpdateItems>()
    val itemsState: LiveData<UpdateItems> = mutableItemsState
    val contentWidthListener = StateUpdateHandler(this, 2)
    val items = ArrayList<Playlist>()
    /**
     * Same list as items, not a copy; changing one changes both.
     */
    val playlists: ArrayList<Playlist> = items
    val mutableContentState = MutableLiveData<Any>()
    val contentState: LiveData<Any> = mutableContentState
    val mutableScrollState = MutableLiveData<Any>()
    val lastScrollState: LiveData<Any> = mutableScrollState
    /**
     * Stays ContentWidth(0) until a width is known.
     */
    var scrollState = ContentWidth(0)
    private val analyticsScreenName = "Open_Screen"
    final override val analyticsSection = UpsellOrigin.PLAYLISTS_GRID

    abstract val screenName: String

    /**
     * Sends the screen-opened event, starts listening for width changes and applies any width
     * already known.
     */
    fun attachNavigation(navigation: ContentNavigator) {
        this.navigation = navigation
        this.navigation3 = navigation
        // Notify that the playlists are being shown.
        val analytics = sendScreenOpenedAnalyticsUseCase
        analytics.trackScreenEvent(analyticsScreenName, screenName)
        // Listen for content width changes.
        contentWidthStream.addListener(contentWidthListener)
        // Initialise the view width and report immediately if set.
        val currentWidth = contentWidthStream.value as ContentWidth?
        currentWidth?.let {
            mutableScrollState.setValue(it)
            scrollState = it
        }
    }

    /**
     * Undoes the addListener in attachNavigation so the stream no longer holds this view model.
     */
    final override fun onCleared() {
        super.onCleared()
        // Don't listen for view-width changes anymore.
        contentWidthStream.removeListener(contentWidthListener)
    }

    fun publishState(state: UpdateItems) {
        // setValue must run on the main thread, so publishState must be called there.
        mutableItemsState.setValue(state)
    }
}
