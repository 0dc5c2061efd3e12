/*
 * Decides where the playlists screen opens. handleSelection, reached through FilterSelectionJob,
 * checks a slug first, then a tag name, and otherwise picks a tab from the followed playlists. Tab
 * choices are written to selectionState as InitialTabSelected, while a playlist slug or a tag
 * triggers navigation. The companion holds a shared screen name and UI configuration.
 */
package app.playlist.followed

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.billing.flow.NavigationUtils
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.tasks.NavigationDestination as AppNavigator
import app.playlists2.FullScreenPlaylistsFragmentArgs as PlaylistsByTagArgs
import app.network.AppFeatures
import playlistDetail.PlaylistDetailFragmentArgs
import ui.state.PlaylistsState

class PlaylistsNavigatorViewModel : ThemeAwareBase() {

    internal lateinit var getFollowedPlaylistsUseCase: GetFollowedPlaylistsUseCase
    lateinit var features: AppFeatures

    override fun getLogTag(): String = LOG_TAG

    override val isFeatureEnabled: Boolean
        get() {
            features
            return false
        }

    override val screenName: String
        get() = _screenName3
    override val uiConfig: UIConfig
        get() = _uiConfig
    override val analyticsSection: String
        get() = screenName
    /**
     * Null means no selection yet; FilterSelectionJob runs handleSelection only while it is null.
     */
    val selectionState = MutableLiveData<PlaylistsViewState?>()
    val publicSelectionState = selectionState

    /**
     * A slug wins over a tag name, and a tag name wins over the followed-playlists default.
     */
    suspend fun handleSelection(slugName: String?, newPlaylistCreated: Boolean, tagSelectedName: String?) {
        if (slugName != null) {
            // For example "styles" maps to STYLES, while "my-mix" maps to null: the state falls
            // back to ALL and the slug is opened as a playlist detail.
            val selectedTab = when (slugName) {
                "followed" -> AccessLevel.FOLLOWED
                "popular" -> AccessLevel.ALL
                "styles" -> AccessLevel.STYLES
                else -> null
            }
            selectionState.value = InitialTabSelected(selectedTab ?: AccessLevel.ALL)
            // Any other slug names a single playlist, so open it.
            if (selectedTab == null) {
                val navigator = navigation as AppNavigator
                navigator.navController.navigate(
                    2131362878,
                    PlaylistDetailFragmentArgs(-1L, slugName, newPlaylistCreated).toBundle(),
                    null
                )
            }
            return
        }
        // This branch leaves selectionState untouched, so after FilterSelectionJob it stays
        // TabSelectionLoading; navigation goes through NavigationUtils.navigateIfCurrent with the
        // tag under "tagName".
        if (tagSelectedName != null) {
            val navigator = navigation as AppNavigator
            val navController = navigator.navController
            PlaylistsByTagArgs(tagSelectedName)
            val destinationArgs = Bundle().apply {
                putString("tagName", tagSelectedName)
            }
            NavigationUtils.navigateIfCurrent(navigator, navController, 2131361938, destinationArgs)
            return
        }
        val selectedTab = resolveInitialTab()
        selectionState.value = InitialTabSelected(selectedTab)
    }

    suspend fun resolveInitialTab(): AccessLevel {
        // Check whether the user follows any playlists.
        val usecase = getFollowedPlaylistsUseCase
        val state = usecase.getFollowedPlaylists()
        // Any result other than PlaylistsState counts as having no playlists, so a failed lookup
        // starts on ALL.
        val hasPlaylists = when (state) {
            is PlaylistsState -> state.playlists.isNotEmpty()
            else -> false
        }
        // If there are playlists, we start on the FOLLOWED tab.
        // Otherwise, we start on the ALL tab.
        return if (hasPlaylists)
            AccessLevel.FOLLOWED
        else
            AccessLevel.ALL
    }

    companion object {
        private const val LOG_TAG = "PlaylistsNavigatorViewModel"
        private const val _screenName3 = "Playlists"
        /** Built once and shared; showToolbar (the first flag) is false. */
        private val _uiConfig = UIConfig(false, false, false, true, false, true, true, true)
    }
}
