/*
 * Abstract base that ties a screen to the user-context load: attachNavigation stores the
 * navigation and confirm callback, then loadUserContext calls onTokenCall once the context
 * arrives. While loading, the splash state is posted through uiStateManager. On arrival,
 * isFeatureEnabled decides between exiting through navigation and building the main screen state,
 * tracking the screen event and invoking the callback. navigation, uiStateManager and
 * sendScreenOpenedAnalyticsUseCase are lateinit and must be injected before attachNavigation runs.
 */
package app.main2

import app.auth.LoginAnalytics
import app.bootstrap.MemberSsoSource
import app.callbacks.ToolbarConfig
import app.logfile.TaggedLogger
import app.toolbar.ToolbarUpdater
import app.billing2.DrariViaSignal
import app.billing2.Pending
import userpass.toPassSignal

abstract class BaseViewModel : UserContextViewModel() {
    abstract val toolbarConfig: ToolbarConfig
    abstract val screenName: String
    abstract val uiConfig: UIConfig
    abstract val analyticsSection: String?

    var onConfirm: ((MemberSsoSource) -> Unit)? = null
    lateinit var navigation: Navigation
    private val tag = "BaseViewModel"
    val logger: TaggedLogger by lazy { TaggedLogger(tag) }
    private val enabled = true
    lateinit var sendScreenOpenedAnalyticsUseCase: LoginAnalytics
    lateinit var uiStateManager: UIStateManager
    lateinit var toolbarUpdater: ToolbarUpdater

    override fun getLogTag(): String = tag

    /**
     * Final, so subclasses cannot skip the splash state; super only logs.
     */
    final override fun onStartedLoadingUserContext() {
        super.onStartedLoadingUserContext()
        uiStateManager.run {
            this.logger.info("showSplash")
            mutableUiState.value = UIObject.INSTANCE
        }
    }

    fun attachNavigation(navigation: Navigation, onConfirm: (MemberSsoSource) -> Unit) {
        this.navigation = navigation
        this.onConfirm = onConfirm
        loadUserContext(::onTokenCall)
    }

    /**
     * Defaults to true; a subclass that overrides it with false makes onTokenCall exit instead of
     * showing UI.
     */
    open val isFeatureEnabled = enabled

    fun onTokenCall(auth: MemberSsoSource) {
        if (!isFeatureEnabled) {
            val navigation = this.navigation
            logger.info("Navigating Away from disabled feature")
            // This branch skips the UI update, the analytics event and onConfirm.
            navigation.exit()
        } else {
            updateUi()
            sendScreenOpenedAnalyticsUseCase.trackScreenEvent(screenName, analyticsSection)
            onConfirm?.invoke(auth)
        }
    }

    /**
     * Sets the screen's UI state from its config and the user's pass.
     */
    fun updateUi() {
        var config: UIConfig = uiConfig
        // requireUserContext throws IllegalStateException if the user context state is still null.
        val premiumEvent = this.requireUserContext().toPassSignal()
        val isPremium = premiumEvent is DrariViaSignal || premiumEvent is Pending
        // Search and player stay enabled only for these pass states
        config = UIConfig.copy(config, config.showBackButton, config.showSearch && isPremium, config.showPlayer && isPremium, 0x12)
        uiStateManager.run {
            this.logger.info("showUI")
            mutableUiState.value = MainScreenState(config)
        }
    }
}
