/*
 * Drives the channels navigator screen's tab state. The first loadFilteredChannels attaches
 * navigation and refreshes the toolbar. Only while tabState is still null does it mark loading and
 * call the suspending overload. That overload turns the channel key into a ChannelTab and
 * publishes InitialTabSelected. For a key naming a style filter, it also fetches the filters and
 * opens that style's channels screen once. Both lateinit use cases must be set before loading
 * starts.
 */
package app.channels

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.flow.NavigationUtils
import app.logfile.TaggedLogger
import app.main2.ThemeAwareBase
import app.main2.UIConfig
import app.model.state.Failure
import app.model.state.Success
import app.toolbar.ToolbarTabsUpdateInfo
import channelfilters.ChannelFiltersUseCase
import com.obrezo.app.R
import kotlinx.coroutines.launch
import navigation.MainNavigator
import navigation.ViewPagerNavigator

class ChannelsNavigatorViewModel : ThemeAwareBase() {
    private val navigatorLogger = TaggedLogger("ChannelsNavigatorViewModel")

    /**
     * Stays null until the first load; any non-null value stops later loads from choosing the tab
     * again.
     */
    val mutableTabState = MutableLiveData<ChannelsEvent?>()
    val tabState : LiveData<ChannelsEvent?> = mutableTabState

    lateinit var getChannelFiltersUseCase: ChannelFiltersUseCase

    internal lateinit var haveFollowedChannelsUseCase: HaveFollowedChannelsUseCase

    /**
     * Keeps the style channels screen to one opening per view model.
     */
    private var styleDialogShown = false
    /**
     * Public so ChannelCallback can mark the format tip as shown.
     */
    var tipShown = false
    override val screenName = "Channels"
    override val analyticsSection: String get() = screenName
    private val screenConfig =
        UIConfig(
            true,
            false,
            false,
            true,
            false,
            true,
            true,
            true
        ) // showTitle (the second flag) is false: the tabs stand in the toolbar instead.

    override val uiConfig: UIConfig get() = screenConfig

    /**
     * Opens the tabs: the toolbar gets the tab strip, and the tab is chosen once per view model
     * (see the other loadFilteredChannels). The format tip after a purchase
     * (isPostPurchaseOpening) waits for its sheet, which no graph holds yet.
     */
    fun loadFilteredChannels(navigation: ViewPagerNavigator, isPostPurchaseOpening: Boolean, filterKey: String?, toolbarTabsUpdateInfo: ToolbarTabsUpdateInfo) {
        // With the user context loaded, the main screen's UI state is published (the main view model shows a pending notice on it).
        attachNavigation(navigation) { }
        viewModelScope.launch {
            toolbarUpdater.update(toolbarTabsUpdateInfo)
            if (mutableTabState.value != null) return@launch
            mutableTabState.value = LoadFilteredChannels
            loadFilteredChannels(filterKey)
        }
    }

    suspend fun loadFilteredChannels(channelKey: String?){

        // Known keys map directly: favorites and followed give FOLLOWED, all and default give ALL,
        // popular gives POPULAR. Any other key, say jazz, counts as a style filter key. A null key
        // gives FOLLOWED only when hasFollowedChannels returns true; false or null gives POPULAR.
        val tab = channelKey?.let{
            when(it) {
                "favorites"-> ChannelTab.FOLLOWED
                "popular"->ChannelTab.POPULAR
                "all"->ChannelTab.ALL
                "followed"->ChannelTab.FOLLOWED
                "default"->ChannelTab.ALL
                else-> ChannelTab.STYLES
            }
        }?: if (haveFollowedChannelsUseCase.repository.hasFollowedChannels() == true) ChannelTab.FOLLOWED else ChannelTab.POPULAR

        mutableTabState.value=InitialTabSelected(tab)
        if(tab== ChannelTab.STYLES && channelKey!=null) {
            viewModelScope.launch {
                when(val filtersResult = getChannelFiltersUseCase.handleCoroutine()) {
                    is Success->{
                        // A style key without a matching filter ends here, with STYLES already
                        // published.
                        val filter=filtersResult.value.find{it.key==channelKey}
                        filter?:return@launch
                        if(styleDialogShown) {
                            return@launch
                        }
                        // Set before navigating so a second call returns early.
                        styleDialogShown=true
                        val viewPagerNavigator = navigation as ViewPagerNavigator
                        val key = filter.key
                        // A filter without a name shows its key as the title.
                        val name = filter.name?:key
                        val mainNavigator = viewPagerNavigator as MainNavigator
                        val navController=mainNavigator.navController
                        ChannelsNavigatorFragmentDirections.channelsNavigatorFragmentToStyleChannelsFragment(key, name).also {
                            NavigationUtils.navigateIfCurrent(mainNavigator, navController, it.actionId, it.arguments)
                        }

                    }
                    is Failure->{
                        // Failure is only logged; tabState stays at STYLES.
                        navigatorLogger.error("Unable to get channel filters.", filtersResult.throwable)
                    }
                }
            }
        }

    }


}
