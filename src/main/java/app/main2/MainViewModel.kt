/*
 * Drives the main screen: it owns the LiveData that MainActivity reads for navigation, content,
 * toolbar, tabs and the drawer, and keeps its collaborators in lateinit fields, which must be
 * assigned before start or onCleared touches them or the access throws. start registers an
 * observer on the UI state and a finished-track listener and launches the startup coroutines;
 * onCleared removes those registrations. Dialogs, back handling and activity calls go through
 * activityBinding, which stays null until MainActivity hands over its navigation, and each such
 * step is skipped while it is null. Startup callbacks either act here directly or pass non-null
 * values on to ViewModelCallbackAdapter.
 */
package app.main2

import android.net.Uri
import android.os.Bundle
import activity.DeepLinkRouter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.bootstrap.MemberSsoSource
import app.database.query.ChannelsAdapter
import app.main.MainActivityCallbacks
import com.obrezo.app.ui.MainActivity
import app.bootstrap.describe
import app.feedback.PromptType as AppFeedbackPromptType
import app.registration2.PromptType as RegistrationPromptType
import androidx.navigation.fragment.NavHostFragment
import com.obrezo.app.R
import appnav.MainNavigation
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import kotlinx.coroutines.CoroutineScope
import navdrawer.DrawerEntries
import navigation.Availability
import navigation.Destination
import ui.navigation.NavLinkItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.AdsController
import app.analytics.tracking.AnalyticsTracker
import app.network.AppActivityStatus
import app.network.AppActivityStatusManager as AppActivityStatusSource
import app.artwork.ArtworkLoader
import app.bootstrap.AuthContext
import app.consent.AdsConsentUpdater
import app.consent.ConsentManager
import startup.InitializeAdsSetupDeps
import app.controls.PlaybackController
import app.downloads.DownloadCoordinator
import app.events.AppEventBus
import app.flags.DisplayFlagUseCase
import app.listeners.ListenerGroup
import app.logfile.TaggedLogger
import app.media.MediaRepository
import app.member.MemberSessionStatus
import app.model.state.EventStream
import app.model.state.MobileNotifications
import app.navhelpers.navigateToStart
import app.navigation.NavigationCoordinator
import app.observers.ObserverGroup
import app.playback.GetPlayerContextUseCase
import app.playback.OnPlayerTrackUpdateUseCase
import app.playback.TrackListenerMatcher
import app.playlists3.PlaylistPlaybackStatus
import app.routing.MainRouter
import app.screen.OnKeepScreenOnUpdateUseCase
import consent.data.SessionListener
import app.sessionusecase.SessionUseCase
import app.settings.SettingsProvider
import app.sso.GetWebsiteUrlWithSsoUseCase
import navigation.Destination as MainTab
import app.tasks2.MultiModeTaskFactory
import app.toolbar.ToolbarTabsUpdateInfo
import app.toolbar.ToolbarUpdater
import app.toolbar.ToolbarViewTag
import app.usecase.PlayerUseCase
import app.usecases.AppStatusUseCase
import app.web.openUrl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import player.ParallelStreamingDetected
import player.ParallelStreamingPreventionManager
import player.PlaylistPlayerContextInfo
import player.StatusConstants
import player.StreamingEvent

class MainViewModel : UserContextViewModel(), SessionListener {

    /**
     * Starts at CHANNELS; onMainNavigation updates it, onCreate publishes it to mutableNavigation
     * and initialDestination reads it back.
     */
    var selectedTab: MainTab = MainTab.CHANNELS

    override fun getLogTag(): String = "MainViewModel"
    /**
     * A second logger with the same tag as getLogTag, used for this view model's own log lines.
     */
    val logger = TaggedLogger("MainViewModel")

    /**
     * start adds it to trackFinished wrapped in TrackListenerMatcher(trackListener, 1), and
     * onCleared removes a newly built matcher with the same arguments, so both places must keep
     * the same listener and number.
     */
    val trackListener = MainListener(this, 0)

    /**
     * Exposed read-only through navigationEvents and navState; onCreate sets selectedTab here on
     * every creation.
     */
    val mutableNavigation: MutableLiveData<Any> = MutableLiveData()
    val navigationEvents: LiveData<Any> = mutableNavigation

    /**
     * Play Slide observer
     */
    val playerSlideListener = ListenerGroup(this, 6)

    /**
     * onCleared takes it out of the keep-screen-on registry by replacing callbacks with a
     * collection that lacks it.
     */
    val keepScreenOnListener = MainListener(this, 1)

    /**
     * isSplashVisible follows this: a UIObject shows the splash, a MainScreenState hides it, and
     * any other value leaves it as it was.
     */
    val mutableContent: MutableLiveData<Any> = MutableLiveData()
    val content: LiveData<Any> = mutableContent

    /**
     * start observes uiState with it forever; onCleared removes it, and NotificationStateHandler
     * also removes it after a main screen state, so later states no longer reach it. Removing an
     * observer that is already gone does nothing.
     */
    val toolbarListener = ObserverGroup(this, 3)

    /**
     * ToolbarHolderAttach and ToolbarViewAttach put toolbar updates here with setValue, so they
     * must run on the main thread.
     */
    val mutableToolbar: MutableLiveData<Any> = MutableLiveData()
    val toolbarEvents: LiveData<Any> = mutableToolbar

    /**
     * navDrawerItems casts each value to Map<Destination, Availability>; a null or non-map value
     * throws when the drawer items are mapped.
     */
    val mutableTabs: MutableLiveData<Any> = MutableLiveData()
    val tabs: LiveData<Any> = mutableTabs

    val appStatusHandler = AppStatusUseCase(this)

    lateinit var toolbarUpdater: ToolbarUpdater

    lateinit var playerPanelStream: EventStream

    /**
     * Its settings.enabled decides in NotificationStateHandler whether an announcement is shown.
     */
    lateinit var shouldDisplayGenericNotificationUseCase: DisplayFlagUseCase

    /** The server's mobile notification (GET mobile/notification), shown by NotificationStateHandler. */
    lateinit var getMobileNotificationUseCase: app.brarono.sync.MobileNotificationsRepositoryImpl

    /**
     * onCleared unsubscribes playerSlideListener from this stream.
     */
    lateinit var playerSlideRequestStream: EventStream

    lateinit var mediaRepository: MediaRepository

    lateinit var onKeepScreenOnUpdateUseCase: OnKeepScreenOnUpdateUseCase

    /**
     * RequestChannelTuneIn casts its target to PlayerConfig and either sends a tune-in request
     * there or leaves it pending.
     */
    lateinit var requestChannelTuneInUseCase: PlayerUseCase

    lateinit var playbackController: PlaybackController

    lateinit var onPlayerTrackUpdateUseCase: OnPlayerTrackUpdateUseCase

    /**
     * showPlaylistJustEnded reads its player context, routine state, playback status and logger.
     */
    lateinit var hasPlaylistJustEndedUseCase: SessionUseCase

    lateinit var getPlayerContextUseCase: GetPlayerContextUseCase

    lateinit var getWebsiteUrlWithSsoUseCase: GetWebsiteUrlWithSsoUseCase

    lateinit var downloadCoordinator: DownloadCoordinator

    /**
     * Its statusSource is cast to AppActivityStatusManager in handleStreamingEvent and
     * handleInvalidMemberSession; any other source type throws ClassCastException there.
     */
    lateinit var onAppActivityStatusUpdateUseCase: AppStatusUseCase

    lateinit var adsController: AdsController

    /**
     * Its target is cast to ParallelStreamingPreventionManager, whose streamingEvent
     * handleStreamingEvent resets to NONE.
     */
    lateinit var markParallelStreamingInfoShownUseCase: PlayerUseCase

    lateinit var onAppResumedUseCase: AppStatusUseCase

    /**
     * handleInvalidMemberSession runs it before navigating to the start destination or finishing
     * the activity.
     */
    lateinit var logOutUseCase: SessionUseCase

    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var settingsProvider: SettingsProvider

    lateinit var navigationCoordinator: NavigationCoordinator

    lateinit var consentManager: ConsentManager

    lateinit var shouldShowPromoUseCase: DisplayFlagUseCase

    lateinit var multiModeTaskFactory: MultiModeTaskFactory

    lateinit var artworkLoader: ArtworkLoader

    lateinit var appEventBus: AppEventBus

    /**
     * onCleared cancels it if it is set.
     */
    var refreshJob: Job? = null

    /**
     * NotificationStateHandler reads this when a main screen state arrives; a null value shows
     * nothing.
     */
    var pendingNotification: MobileNotifications? = null

    /**
     * Set by SsoSignInRequest and cleared by completeSsoSignIn before it opens the redirect, so
     * one request opens at most one page.
     */
    var ssoSignInPending: Boolean = false

    /**
     * Stored by SsoSignInRequest; handleAuthContext hands it to completeSsoSignIn.
     */
    var ssoSource: String? = null

    /**
     * Null while no activity has handed over its navigation; the navigation property reads and
     * writes this same field.
     */
    var activityBinding: MainNavigation? = null

    lateinit var mainRouter: MainRouter

    /**
     * Set only when an attached toolbar view's tag is a ToolbarViewTag; otherwise the previous tag
     * stays.
     */
    var toolbarViewTag: ToolbarViewTag? = null

    /**
     * Its uiState is what toolbarListener observes from start on.
     */
    lateinit var uiStateManager: UIStateManager

    fun getTag(): String {
        return getLogTag()
    }

    /**
     * Undoes what start registers; every lateinit field used here must already be assigned.
     */
    override fun onCleared() {
        toolbarUpdater.listener = null
        uiStateManager.uiState.removeObserver(toolbarListener)
        playerSlideRequestStream.unsubscribe(playerSlideListener)
        val registry = onKeepScreenOnUpdateUseCase.registry
        // callbacks is reassigned to a new collection without the listener rather than changed in
        // place.
        registry.callbacks = registry.callbacks - keepScreenOnListener
        // A fresh matcher with the same listener and number as in start, so removal depends on the
        // matcher matching by those values.
        onPlayerTrackUpdateUseCase.trackSource.trackFinished.removeListener(TrackListenerMatcher(trackListener, 1))
        refreshJob?.cancel()
    }

    /** The consent setup found no data preferences: the privacy dialog asks for them. */
    override fun showDataPreferencesDialog(context: AuthContext) {
        // The coroutine body is a NewUserNavCoroutine object, built with this view model and the
        // auth context and cast to a suspend block.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = NewUserNavCoroutine(this, context, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Uses the ssoSource stored by SsoSignInRequest; without a pending request completeSsoSignIn
     * only logs.
     */
    fun handleAuthContext(authContext: AuthContext) {
        viewModelScope.launch {
            completeSsoSignIn(authContext, ssoSource)
        }
    }

    /**
     * Acts only while the app status is ACTIVE; with INACTIVE or no status yet the event is
     * ignored and not reset.
     */
    fun handleStreamingEvent(broadcast: StreamingEvent?) {
        ((onAppActivityStatusUpdateUseCase.statusSource as AppActivityStatusSource).status.value)?.let { state ->
            if (state == AppActivityStatus.ACTIVE) {
                // A null event matches no branch and does nothing.
                when (broadcast) {
                    is ParallelStreamingDetected -> {
                        // Without an activity no dialog opens, but the event is still reset to
                        // NONE below.
                        activityBinding?.let { binding ->
                            val networkName = broadcast.networkName
                            val navigator = binding.navigator
                            val entry = navigator.currentBackStackEntry
                            // Skip when this dialog is already on top
                            if (entry == null || entry.destination.id != 2131362837) {
                                // The detected network's name reaches the dialog as the
                                // networkName argument.
                                val bundle = Bundle()
                                bundle.putString("networkName", networkName)
                                navigator.navigate(2131361891, bundle, null)
                            }
                        }
                        (markParallelStreamingInfoShownUseCase.target as ParallelStreamingPreventionManager)
                            .streamingEvent.value = StatusConstants.NONE
                    }
                    // Same flow as parallel streaming, but the dialog gets its message as a string
                    // resource id.
                    StatusConstants.STREAMING_ERROR -> {
                        activityBinding?.let { binding ->
                            val navigator = binding.navigator
                            val entry = navigator.currentBackStackEntry
                            // Skip when this dialog is already on top
                            if (entry == null || entry.destination.id != 2131363160) {
                                val bundle = Bundle()
                                bundle.putInt("messageStringResId", 2132018014)
                                navigator.navigate(2131361903, bundle, null)
                            }
                        }
                        (markParallelStreamingInfoShownUseCase.target as ParallelStreamingPreventionManager)
                            .streamingEvent.value = StatusConstants.NONE
                    }
                    // NONE needs no dialog and is not reset again.
                    StatusConstants.NONE -> {
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog if the last playlist has just ended.
     */
    fun showPlaylistJustEnded(): Boolean {
        // Becomes true once all conditions hold, even when no activity is there to show the
        // dialog.
        var isOpened = false
        // The same context is read again below through the use case's own getPlayerContextUseCase;
        // both reads must yield a playlist.
        val currentPlaylist =
            (getPlayerContextUseCase.contextHolder.current() as? PlaylistPlayerContextInfo)?.playlist
        val useCase = hasPlaylistJustEndedUseCase
        val currentPlaylistIsNotNull =
            (useCase.getPlayerContextUseCase.contextHolder.current() as? PlaylistPlayerContextInfo)?.playlist != null
        // A playlist played as part of a routine does not count as just ended.
        val currentPlaylistRoutineIsNull =
            useCase.routineRepository.state.routine == null
        val playlistPlaybackStatusPositionEnded =
            useCase.playbackState.status == PlaylistPlaybackStatus.ENDED
        // The three flags are logged on every call, whether or not the dialog opens.
        useCase.logger.info(
            "currentPlaylistIsNotNull: $currentPlaylistIsNotNull. currentPlaylistRoutineIsNull: $currentPlaylistRoutineIsNull." +
                    " playlistPlaybackStatusEnded: $playlistPlaybackStatusPositionEnded"
        )
        // Example: a PlaylistPlayerContextInfo with playlist id 42, no routine and status ENDED
        // opens the dialog with playlistId 42 and returns true; with a routine set it returns
        // false and opens nothing.
        if (currentPlaylistIsNotNull && currentPlaylistRoutineIsNull && playlistPlaybackStatusPositionEnded &&
            currentPlaylist != null
        ) {
            activityBinding?.let { binding ->
                val playlistId = currentPlaylist.id
                val navigator = binding.navigator
                val bundle = Bundle()
                bundle.putLong("playlistId", playlistId)
                navigator.navigate(2131361893, bundle, null)
            }
            isOpened = true
        }
        return isOpened
    }

    /**
     * Only a confirmed invalid session acts, and the logout finishes before the screen changes.
     */
    suspend fun handleInvalidMemberSession(status: MemberSessionStatus) {
        if (status != MemberSessionStatus.INVALIDITY_CONFIRMED) return
        logger.fatal("Invalid member session confirmed. Logging out")
        logOutUseCase.execute()
        // ACTIVE goes back to the start destination; INACTIVE or no status finishes the activity.
        when ((onAppActivityStatusUpdateUseCase.statusSource as AppActivityStatusSource).status.value) {
            AppActivityStatus.ACTIVE -> activityBinding?.also { binding ->
                navigateToStart(binding.navigator)
            }
            // With no activity, only the logout happens.
            AppActivityStatus.INACTIVE, null -> activityBinding?.also { binding ->
                binding.activity.finish()
            }
        }
    }

    suspend fun completeSsoSignIn(auth: AuthContext, ssoSource: String?) {
        logger.info("Completing SSO Signin...")
        // The flag is cleared before getUrl suspends, so a second call during that wait sees false
        // and only logs.
        if (ssoSignInPending) {
            ssoSignInPending = false
            val redirectUrl = getWebsiteUrlWithSsoUseCase.getUrl(auth, ssoSource)
            // With no activity no page opens, but the request still counts as completed.
            activityBinding?.apply {
                // Any failure to open the URL is printed and swallowed; the completion line is
                // still logged.
                try {
                    openUrl(activity, Uri.parse(redirectUrl))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            logger.info("SSO Signin completed.")
        } else {
            logger.fatal("Not SSO Signin, or already completed.")
        }
    }

    // What MainActivity reads and calls: the main screen's state, its drawer and its back handling.

    var navigation: MainNavigation? by this::activityBinding

    /** The first emission lets MainActivity open a deep link that it holds. */
    val navState: LiveData<Any> get() = navigationEvents

    /** The splash shows while the content is loading (UIObject) and hides on a main screen state. */
    val isSplashVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Until content first gets a UIObject or a MainScreenState, isSplashVisible has no value.
        addSource(content) { state ->
            when (state) {
                is UIObject -> value = true
                is MainScreenState -> value = false
            }
        }
    }

    /** The drawer's entries, with the availability that premium access gives them. */
    val navDrawerItems: LiveData<List<NavLinkItem>> = tabs.map { availability ->
        @Suppress("UNCHECKED_CAST")
        val byDestination = availability as Map<Destination, Availability>
        // Each Destination entry, in enum order, becomes a drawer link; one missing from the map
        // counts as AVAILABLE, so a map holding only PLAYLISTS leaves every other entry AVAILABLE.
        Destination.entries.map { DrawerEntries.linkItem(it, byDestination[it] ?: Availability.AVAILABLE) }
    }

    /**
     * Set by onMainNavigation; -1 when no drawer row holds the destination.
     */
    val selectedDrawerPosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * CHANNELS until a navigation changes selectedTab.
     */
    val initialDestination: Destination get() = selectedTab

    /**
     * One instance per view model, handed out by subscriptionEvents().
     */
    private val subscriptionEvents = SubscriptionEvents()

    fun subscriptionEvents(): SubscriptionEvents = subscriptionEvents

    /**
     * Call once the lateinit fields are set; the launched coroutines run independently and none
     * waits for another.
     */
    fun start() {
        viewModelScope.launch { initializeUserContextUseCase.execute() }
        // Shows a pending notification once the main screen is shown; onCleared removes it.
        uiStateManager.uiState.observeForever(toolbarListener)
        // Each finished track checks for a playlist played to its end (removed in onCleared).
        onPlayerTrackUpdateUseCase.trackSource.trackFinished.addListener(TrackListenerMatcher(trackListener, 1))
        // StartupCoroutine, built with this view model, is cast to a suspend block and run as its
        // own coroutine.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = StartupCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { MobileNotificationAction(this@MainViewModel).invoke() }
    }

    /**
     * Publishes the current tab on every creation, so a recreated activity gets the tab this view
     * model still holds.
     */
    fun onCreate(isFirstCreate: Boolean) {
        logger.info("onCreate, first: $isFirstCreate")
        mutableNavigation.value = selectedTab
    }

    /**
     * Null until the first onDestinationChanged call, which takes the graph's start destination in
     * its place.
     */
    private var lastDestinationId: Int? = null

    /** Marks the drawer entry that holds [destination], or any of its parent graphs; leaving a screen resets the toolbar. */
    fun onDestinationChanged(destination: NavDestination) {
        // Another screen takes the last screen's toolbar view away; a screen with tabs places its own as its view is made.
        // Before the first call (MainActivity listens from onResume) the graph's start destination was shown: a link's start leaves it.
        val lastId = lastDestinationId ?: (generateSequence<NavDestination>(destination) { it.parent }.last() as NavGraph).findStartDestination().id
        // Only a change of destination resets; a first call for the start destination itself finds
        // the same id and launches nothing.
        if (lastId != destination.id) {
            @Suppress("UNCHECKED_CAST")
            viewModelScope.launch(block = ResetCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }
        lastDestinationId = destination.id
        // The destination's id plus the ids of all its parent graphs, so a screen nested in a
        // drawer entry's graph still marks that entry.
        val ids = generateSequence<NavDestination>(destination) { it.parent }.map { it.id }.toSet()
        // The first Destination entry in enum order whose id is in the set wins; no match leaves
        // the drawer selection unchanged.
        Destination.entries.firstOrNull { DrawerEntries.destinationIdOf(it) in ids }?.let { onMainNavigation(it) }
    }

    fun onMainNavigation(destination: Destination) {
        selectedTab = destination
        // Before tabs has a value every entry is taken as AVAILABLE; rows that are not
        // NavLinkItems still count toward the position.
        val rows = DrawerEntries.buildItems(navDrawerItems.value ?: Destination.entries.map { DrawerEntries.linkItem(it, Availability.AVAILABLE) })
        selectedDrawerPosition.value = rows.indexOfFirst { (it as? NavLinkItem)?.destination == destination }
    }

    /** An open drawer closes, an expanded player collapses, else the back stack pops or the app ends. */
    fun onBackPressed(panelState: SlidingUpPanelLayout.PanelState?, isDrawerOpened: Boolean) {
        // Without an activity the press is ignored.
        val binding = activityBinding ?: return
        // Order matters: an open drawer wins over the player panel, and finish runs only when
        // popBackStack finds nothing to pop, which is also where a collapsed or null panel state
        // ends up.
        when {
            isDrawerOpened -> binding.closeDrawer()
            panelState == SlidingUpPanelLayout.PanelState.EXPANDED -> binding.collapsePlayer()
            !binding.navigator.popBackStack() -> binding.activity.finish()
        }
    }

    /** A URL that the graph does not know: the app's routes, then the web page as a last resort. */
    fun handleUrl(url: String, handler: (String) -> Boolean) {
        // Without an activity the URL is dropped.
        val binding = activityBinding ?: return
        // MainActivityCallbacks kind 5's routes come first: kind 18's one-segment route would take /account and /sso.
        val router = DeepLinkRouter(binding.navigator).also { MainActivityCallbacks(binding.activity as MainActivity, 5).invoke(it); ChannelsAdapter(18).invoke(it) }
        // A route that handles the URL ends here; otherwise DeeplinkHandlingAction gets the URL
        // and the caller's handler in a coroutine.
        if (router.handle(url)) return
        viewModelScope.launch { DeeplinkHandlingAction(this@MainViewModel, url, handler).invoke() }
    }

    fun doOnUserContext(onLoaded: (MemberSsoSource) -> Unit) = loadUserContext(onLoaded)

    fun onUserContextInitialized(userContext: MemberSsoSource) {
        logger.info("User context initialized: ${userContext.describe()}")
    }

    fun onSubscriptionResult(event: Any?) {
        logger.info("Subscription page visited: $event")
    }

    fun onSubscriptionChanged(event: Any?) {
        logger.info("Logged in but not subscribed: $event")
    }

    /** Told of each toolbar update by MainActivity's toolbar updater. */
    val toolbarUpdateListener: (ToolbarTabsUpdateInfo) -> Unit = { ToolbarViewAttach(this, it).run() }

    /** Subscribed by MainActivity to the player slide requests. */
    val playerSlideRequestListener: (Any) -> Unit get() = playerSlideListener

    // What the startup collectors read and call; the bodies run in ViewModelCallbackAdapter.

    lateinit var onParallelStreamingDetectedUseCase: OnParallelStreamingDetectedUseCase

    lateinit var onMemberSessionHealthCheckStatusUpdateUseCase: OnMemberSessionHealthCheckStatusUpdateUseCase

    lateinit var onRegistrationPromptTriggeredUseCase: OnRegistrationPromptTriggeredUseCase

    lateinit var onAppFeedbackPromptTriggeredUseCase: OnAppFeedbackPromptTriggeredUseCase

    lateinit var notifyMainNavigationInteractionUseCase: NotifyMainNavigationInteractionUseCase

    lateinit var initializeUserContextUseCase: InitializeUserContextUseCase

    lateinit var shouldShowNotificationRequestUseCase: ShouldShowNotificationRequestUseCase

    /** What the ads consent setup after authentication runs with. */
    lateinit var initializeDataPreferencesIfNeededUseCase: InitializeAdsSetupDeps

    lateinit var adsConsentUpdateRequester: AdsConsentUpdater

    /** Unwraps a link that no route knows before it opens in the web page. */
    lateinit var urlRedirectResolver: DefaultUrlRedirectResolver

    /** The activity's NavHostFragment, while there is an activity. */
    val navHost: NavHostFragment?
        get() = activityBinding?.activity?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment

    /** Ready once MainActivity has handed over its navigation. */
    val isReady: Boolean get() = activityBinding != null

    /** Whether a dialog that waits for an answer is on top: the registration prompt or parallel streaming. */
    fun isBlockingPromptShown(): Boolean =
        activityBinding?.navigator?.currentDestination?.id.let { it == R.id.register_prompt_dialog || it == 2131362837 }

    /**
     * Each of these forwarders drops null or non-matching values, so those never reach
     * ViewModelCallbackAdapter.
     */
    suspend fun onAppActivityStatusUpdated(status: AppActivityStatus?) {
        if (status != null) ViewModelCallbackAdapter(this, 1).emit(status)
    }

    /**
     * Parallel streaming skips the adapter and goes straight to handleStreamingEvent.
     */
    fun onParallelStreamingDetected(result: StreamingEvent?) = handleStreamingEvent(result)

    /**
     * Goes through ViewModelCallbackAdapter(this, 3); the similarly named method below handles the
     * status directly through handleInvalidMemberSession.
     */
    suspend fun onMemberSessionHealthCheckStatusUpdated(status: MemberSessionStatus) =
        ViewModelCallbackAdapter(this, 3).emit(status)

    suspend fun onMemberSessionHealthCheckStatusUpdate(status: MemberSessionStatus) = handleInvalidMemberSession(status)

    suspend fun shouldShowRegistrationComponent(promptType: RegistrationPromptType?) {
        if (promptType != null) ViewModelCallbackAdapter(this, 4).emit(promptType)
    }

    /** A user context with a session (guest or member) gets the post-authentication setup. */
    suspend fun shouldShowGuestAccountCapabilities(userContext: MemberSsoSource) {
        if (userContext is AuthContext) ViewModelCallbackAdapter(this, 5).emit(userContext)
    }

    suspend fun onAppFeedbackPromptTriggered(prompt: AppFeedbackPromptType?) {
        if (prompt != null) ViewModelCallbackAdapter(this, 6).emit(prompt)
    }

    /**
     * Two independent nullable event holders; callers observe whichever they need.
     */
    class SubscriptionEvents {
        val subscribePageVisited = MutableLiveData<Any?>()
        val loggedInButNotSubscribed = MutableLiveData<Any?>()
    }

    companion object {
        @JvmField
        val mainTabs: Set<MainTab> = setOf(MainTab.CHANNELS, MainTab.PLAYLISTS, MainTab.SHOWS, MainTab.LIKES)
    }

}
