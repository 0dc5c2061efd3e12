/*
 * Builds the app's single-activity shell and wires it to MainViewModel. On first creation in a
 * process it measures the display and picks a content-grid tile width. It then inflates the layout
 * with the toolbar, splash, sliding player panel, navigation drawer and player fragment, and
 * connects them to the view model's LiveData streams. A deep-link intent waits in pendingIntent
 * until navState first emits. It is then resolved by the navigation graph, by a graph deep-link
 * match, or by the view model. The panel state is saved as an ordinal, read back by readPanelState
 * and announced on the event bus as a PlayerSlideInfo.
 */
package com.obrezo.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import appnav.MainNavigation
import appstate.ContentRouter
import bus.EventBus
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import de.hafas.slidinguppanel.SlidingUpPanelLayout.PanelState
import app.di3.ActivityComponent
import app.di3.inject
import com.obrezo.app.R
import display.ContentGrid
import display.DisplayInfo
import app.util2.DisplaySize
import ui.navigation.NavigationAdapter as NavDrawerAdapter
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.logfile.TaggedLogger as Logger
import app.main2.MainViewModel
import navdrawer.NavDrawerController
import player.PlayerSlideInfo
import player.PlayerVisibility
import app.player.ui.PlayerFragment
import util.applyInsets
import util.applyTopInset

class MainActivity : AppCompatActivity() {

    /**
     * Created on first access, which is the inject calls at the start of onCreate; onPause and
     * onResume reuse the same instance for the app component.
     */
    private val componentHolder by lazy { ActivityComponent.create(this) }

    /**
     * Lazy because the nav host view with this id exists only after setContentView, so the lookup
     * must not run before the layout is set.
     */
    val navController: NavController by lazy { findNavController(R.id.nav_host_fragment) }

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes while every
     * view field below is looked up again.
     */
    val viewModel: MainViewModel by viewModels()

    /**
     * Set by componentHolder.inject(this) in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var contentRouter: ContentRouter
    @Inject lateinit var playerSlideInfoSink: EventBus

    lateinit var toolbar: Toolbar
    /**
     * Nullable because placeViewInToolbar falls back to adding views straight into toolbar when
     * this container is absent.
     */
    var toolbarContainer: ViewGroup? = null
    private lateinit var splashContainer: View
    private lateinit var pageOuterContainer: ViewGroup
    private lateinit var contentLayout: ViewGroup
    /**
     * True when the layout has slidingPageLayout; it decides the posted player visibility and
     * whether the margin listener and panel slide listener act.
     */
    private var hasPlayerPanel: Boolean = false
    private var slidingPanel: SlidingUpPanelLayout? = null
    /**
     * Last known panel state, from the slide listener or from saved state; onSaveInstanceState
     * falls back to it when slidingPanel is null.
     */
    private var panelState: PanelState? = null
    private var playerBar: View? = null
    private lateinit var playerFragmentContainer: FrameLayout

    val logger: Logger = Logger("MainActivity")
    /**
     * Held until the first navState emission after onCreate, then cleared before handling so it is
     * handled once.
     */
    private var pendingIntent: Intent? = null
    private var navDrawerController: NavDrawerController? = null

    /**
     * Null until the first setSplashVisible call, so that first call applies the visibilities even
     * when it is false.
     */
    private var splashVisible: Boolean? = null

    // Opens a deep link url inside the navigation graph; false when the graph does not know it
    private val deepLinkHandler: (String) -> Boolean = { url ->
        val uri = Uri.parse(url)
        if (navController.graph.hasDeepLink(uri)) {
            navController.navigate(uri)
            true
        } else {
            false
        }
    }

    /**
     * Added in onResume only when there is no player panel; every offset change is posted as
     * EXPANDING, whichever way the panel moves.
     */
    private val panelSlideListener = object : SlidingUpPanelLayout.PanelSlideListener {
        override fun onPanelSlide(panel: View, slideOffset: Float) {
            playerSlideInfoSink.post(PlayerSlideInfo(slideOffset, PlayerVisibility.EXPANDING))
        }

        override fun onPanelStateChanged(panel: View, previousState: PanelState, newState: PanelState) {
            panelState = newState
        }
    }

    /**
     * Lazy so onResume adds and onPause removes the same instance; a new listener object each time
     * could not be removed.
     */
    private val destinationChangedListener by lazy {
        NavController.OnDestinationChangedListener { _, destination, _ ->
            viewModel.onDestinationChanged(destination)
        }
    }

    /**
     * Splash and page containers are kept mutually exclusive, one VISIBLE and the other GONE; a
     * repeated value returns early without touching views.
     */
    fun setSplashVisible(visible: Boolean) {
        if (splashVisible == visible) return
        splashVisible = visible
        splashContainer.visibility = if (visible) View.VISIBLE else View.GONE
        pageOuterContainer.visibility = if (visible) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Saved with the intent's uri so onCreate can tell, after recreation, that this deep link
         * was already navigated to.
         */
        private const val URI_OPENED = "MainActivity.URI_OPENED"
        private const val PANEL_STATE = "MainActivity.PANEL_STATE"
        /**
         * onNewIntent finishes the activity for an intent with this action instead of treating it
         * as a deep link.
         */
        private const val ACTION_EXIT = "MainActivity.ACTION_EXIT"
        /**
         * Lets onCreate find the PlayerFragment the fragment manager restores after recreation, so
         * only one is added.
         */
        private const val PLAYER_FRAGMENT_TAG = "MainActivity.PlayerFragment"

        // Sentinel below every panel state ordinal, meaning "nothing saved"
        private val NO_PANEL_STATE: Int = (PanelState.entries.minOfOrNull { it.ordinal } ?: 0) - 1
    }

    /**
     * Tries three routes in turn: navController.handleDeepLink on the whole intent, then
     * deepLinkHandler on the data uri string, then viewModel.handleUrl, which gets the same
     * handler to call back. A null intent, or one the controller rejects that has no data, is
     * dropped. For example, a uri the graph has no deep link for ends in viewModel.handleUrl.
     */
    fun handleDeepLinkButTryHarder(intent: Intent?) {
        logger.debug("handleDeepLinkButTryHarder: $intent")
        if (intent != null && !navController.handleDeepLink(intent)) {
            intent.data?.toString()?.let { url ->
                if (!deepLinkHandler(url)) {
                    viewModel.handleUrl(url, deepLinkHandler)
                }
            }
        }
    }

    /**
     * ViewPump wraps the base context before super attaches it, so inflation in this activity goes
     * through ViewPump; no interceptors are added to the builder here.
     */
    override fun attachBaseContext(newBase: Context) {
        ViewPump.init(ViewPump.builder().build())
        super.attachBaseContext(
            ViewPumpContextWrapper.wrap(newBase)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs first because the injected fields and the view model's dependencies are used by
        // everything below, starting with the toolbar listener and viewModel.start.
        componentHolder.inject(this)
        componentHolder.inject(viewModel)
        // Set before the layout: the start screen hands its tab strip over while the layout is set.
        viewModel.toolbarUpdater.listener = viewModel.toolbarUpdateListener

        // DisplayInfo is process-wide, so the size is measured once and later activities reuse
        // safeSize.
        if (!DisplayInfo.initialized) {
            DisplayInfo.initialized = true
            val windowManager = getSystemService(WindowManager::class.java)
            // On API 30 and above the largest window bounds minus display cutout insets are used;
            // bounds of 1080 by 2400 with 100 px of vertical cutout give DisplaySize(1080, 2300).
            DisplayInfo.safeSize = if (Build.VERSION.SDK_INT >= 30) {
                val metrics = windowManager.maximumWindowMetrics
                val insets = WindowInsetsCompat.toWindowInsetsCompat(metrics.windowInsets, null)
                    .getInsets(WindowInsetsCompat.Type.displayCutout())
                val horizontalInsets = insets.left + insets.right
                val verticalInsets = insets.top + insets.bottom
                val bounds = metrics.bounds
                val width = abs(bounds.width()) - horizontalInsets
                val height = abs(bounds.height()) - verticalInsets
                // Sorted into short and long side, so the result does not depend on the current
                // orientation.
                DisplaySize(min(width, height), max(width, height))
            } else {
                // Below API 30 the default display's metrics are used as they are, with no cutout
                // subtracted.
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                DisplaySize(
                    min(metrics.widthPixels, metrics.heightPixels),
                    max(metrics.widthPixels, metrics.heightPixels)
                )
            }
            DisplayInfo.logger.debug("Device real display safe size: ${DisplayInfo.safeSize}")
        }

        // Completing tileWidthReady marks the width as computed, so this block runs at most once
        // per process.
        if (!ContentGrid.tileWidthReady.isCompleted) {
            val maxColumns = resources.getInteger(R.integer.content_grid_max_columns)
            val minTileWidth = resources.getDimensionPixelSize(R.dimen.content_grid_tile_min_width)
            val tileSpacing = resources.getDimensionPixelSize(R.dimen.content_grid_tile_spacing)
            val portraitWidth = DisplayInfo.safeSize.smallestSidePx
            val portraitColumns = min(portraitWidth / minTileWidth, maxColumns).coerceAtLeast(1)
            // Worked example: with a short side of 1080, a minimum tile width of 300, 4 maximum
            // columns and spacing of 16, there are min(3, 4) = 3 columns and each tile is (1080 -
            // 48) / 3 = 344. A short side below the minimum tile width still gives one column.
            val portraitTileWidth = (portraitWidth - tileSpacing * portraitColumns) / portraitColumns
            ContentGrid.logger.debug("Content grid tile width for portrait: $portraitTileWidth")
            // The landscape width is a resource ratio of the long side; a ratio of 0.5 on 2300
            // gives 1150, so min(3, 4) = 3 columns of (1150 - 48) / 3 = 367.
            val longSide: Float = DisplayInfo.safeSize.biggestSidePx.toFloat()
            val landscapeWidth =
                (ResourcesCompat.getFloat(resources, R.dimen.content_grid_landscape_width_ratio) * longSide).toInt()
            val landscapeColumns = min(landscapeWidth / minTileWidth, maxColumns).coerceAtLeast(1)
            val landscapeTileWidth = (landscapeWidth - tileSpacing * landscapeColumns) / landscapeColumns
            ContentGrid.logger.debug("Content grid tile width for landscape: $landscapeTileWidth")
            // The larger of the two orientation widths is used for the grid.
            ContentGrid.tileWidth = max(portraitTileWidth, landscapeTileWidth)
            ContentGrid.tileWidthReady.complete(ContentGrid.tileWidth)
        }

        viewModel.start()

        // A data uri is only stored here and run later from the navState observer. When saved
        // state holds the same uri string, the activity is being recreated after already
        // navigating there, so it is skipped.
        if (intent.data != null) {
            if (savedInstanceState?.getString(URI_OPENED, null) != intent.data.toString()) {
                pendingIntent = intent
            } else {
                logger.debug("Got input uri (${intent.data}) but we've already navigated to it, not handling.")
            }
        }

        // Restored before the layout so onSaveInstanceState has a fallback even if the panel
        // listener never fires.
        savedInstanceState?.let { state ->
            readPanelState(state)?.let { panelState = it }
        }

        setContentView(R.layout.activity_main)
        toolbar = findViewById(R.id.toolbar)
        toolbar.applyInsets { }
        toolbarContainer = findViewById(R.id.toolbar_container)

        // The layout variant is detected by whether this view exists in the inflated layout.
        hasPlayerPanel = findViewById<View?>(R.id.slidingPageLayout) != null

        setSupportActionBar(toolbar)

        navDrawerController = NavDrawerController(this@MainActivity)
        splashContainer = findViewById(R.id.splash_container)
        if (this.resources.getBoolean(R.bool.is_dark_mode)) {
            (splashContainer as? ComposeView)?.let { }
        }
        pageOuterContainer = findViewById(R.id.page_outer_container)
        slidingPanel = findViewById(R.id.slidingPanel)
        playerFragmentContainer = findViewById(R.id.player_fragment)
        playerBar = findViewById(R.id.collapsed_player_bar)
        contentLayout = findViewById(R.id.content_layout)

        pageOuterContainer.applyInsets { }

        slidingPanel?.applyInsets { }

        findViewById<FragmentContainerView>(R.id.playerFragment)
        // Adding only when the tag is absent prevents a second PlayerFragment after recreation,
        // when the fragment manager restores the first.
        if (supportFragmentManager.findFragmentByTag(PLAYER_FRAGMENT_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.player_fragment, PlayerFragment(), PLAYER_FRAGMENT_TAG)
                .commit()
        }

        viewModel.navigation = MainNavigation(this@MainActivity, navController)

        // Runs after navigation is set; isFirstCreate is true only on a fresh start without saved
        // state.
        viewModel.onCreate(isFirstCreate = savedInstanceState == null)

        navDrawerController?.let { controller ->
            val rootView = findViewById<View>(android.R.id.content)
            val initialDestination = viewModel.initialDestination
            controller.leftNavDrawer = rootView.findViewById(R.id.left_nav_drawer)
            controller.leftNavDrawer.applyInsets { }
            controller.drawerLayout = rootView.findViewById(R.id.drawer_layout)
            controller.toolbar = rootView.findViewById(R.id.toolbar)
            rootView.findViewById<View>(R.id.nav_drawer_header)?.applyTopInset()
            // The toolbar's navigation click, used when the drawer indicator is not shown, is sent
            // through the back dispatcher so the callback below handles it.
            val drawerToggle = ActionBarDrawerToggle(
                this,
                controller.drawerLayout,
                controller.toolbar,
                R.string.nav_drawer_open,
                R.string.nav_drawer_close
            )
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            controller.drawerToggle = drawerToggle
            val adapter = NavDrawerAdapter()
            adapter.items = NavDrawerController.buildItems(controller.items)
            // The drawer starts with the entry of the view model's initial destination selected.
            adapter.selectedPosition = controller.positionOf(initialDestination)
            adapter.listener = { item -> controller.onItemSelected(item) }
            controller.adapter = adapter
            controller.drawerToggle?.let { toggle ->
                controller.drawerLayout?.addDrawerListener(toggle)
                controller.leftNavDrawer.layoutManager = LinearLayoutManager(this)
                controller.leftNavDrawer.adapter = controller.adapter
                // Aligns the toolbar indicator with the drawer's current open or closed state.
                toggle.syncState()
            }
        }

        // Applies items that are already present at once; the observer added below also delivers
        // the current value when the activity starts.
        viewModel.navDrawerItems.value?.let { navDrawerItems ->
            navDrawerController?.setItems(navDrawerItems)
        }

        viewModel.subscriptionEvents().subscribePageVisited.observe(this) { event ->
            viewModel.onSubscriptionResult(event)
        }
        viewModel.subscriptionEvents().loggedInButNotSubscribed.observe(this) { event ->
            viewModel.onSubscriptionChanged(event)
        }
        // The emitted value is ignored: any emission only triggers the pending deep link, which is
        // cleared first so a later emission does not replay it.
        viewModel.navState.observe(this) {
            pendingIntent?.let { deepLinkIntent ->
                pendingIntent = null
                handleDeepLinkButTryHarder(deepLinkIntent)
            }
        }
        viewModel.isSplashVisible.observe(this) { visible ->
            setSplashVisible(visible)
        }
        viewModel.navDrawerItems.observe(this) { navDrawerItems ->
            navDrawerController?.setItems(navDrawerItems)
        }

        // Runs after each layout pass. Without a player panel, and while the sliding panel is not
        // expanded, the content's bottom margin follows the collapsed player bar's height, or 0
        // with no bar. Comparing first avoids setting layout params, which requests another
        // layout, on every pass.
        contentLayout.viewTreeObserver.addOnGlobalLayoutListener {
            if (!hasPlayerPanel && slidingPanel?.panelState != PanelState.EXPANDED) {
                val bottomMargin = playerBar?.height ?: 0
                if ((contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin != bottomMargin) {
                    contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        setMargins(0, 0, 0, bottomMargin)
                    }
                }
            }
        }

        viewModel.selectedDrawerPosition.observe(this) { position ->
            navDrawerController?.setSelectedPosition(position)
        }

        val savedPanelState = savedInstanceState?.let { readPanelState(it) }

        // Back presses go to the view model with the live panel state and whether the start drawer
        // is open.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackPressed(
                panelState = slidingPanel?.panelState,
                isDrawerOpened = navDrawerController?.drawerLayout?.isDrawerOpen(GravityCompat.START) == true,
            )
        }

        // With a player panel the player is always announced as EXPANDED. Otherwise the saved
        // state is mapped, for example HIDDEN to CLOSED, and COLLAPSED is used when nothing was
        // saved. Both cases post an offset of -1f.
        if (hasPlayerPanel) {
            playerSlideInfoSink.post(PlayerSlideInfo(-1f, PlayerVisibility.EXPANDED))
        } else {
            playerSlideInfoSink.post(
                PlayerSlideInfo(
                    -1f,
                    savedPanelState?.let {
                        when (savedPanelState) {
                            PanelState.EXPANDED -> PlayerVisibility.EXPANDED
                            PanelState.COLLAPSED -> PlayerVisibility.COLLAPSED
                            PanelState.HIDDEN -> PlayerVisibility.CLOSED
                            else -> PlayerVisibility.EXPANDING
                        }
                    } ?: PlayerVisibility.COLLAPSED
                )
            )
        }

        // The toolbar updates (a screen's tab strip or view) are placed by MainActivityCallbacks kind 4.
        viewModel.toolbarEvents.observe(this, app.main.MainActivityCallbacks(this, 4)::invoke)

        viewModel.playerSlideRequestStream.subscribe(viewModel.playerSlideRequestListener)

        viewModel.doOnUserContext(viewModel::onUserContextInitialized)

        if (navDrawerController != null && savedInstanceState != null) {
            readPanelState(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        slidingPanel?.removePanelSlideListener(panelSlideListener)
    }

    /**
     * An exit action finishes the activity, and any other new intent goes through the deep-link
     * routes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == ACTION_EXIT) finish() else handleDeepLinkButTryHarder(intent)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the ACTIVE update in onResume, so the status is INACTIVE whenever this
        // activity is paused.
        componentHolder.appComponent.appActivityStatusManagerProvider.get().update(app.network.AppActivityStatus.INACTIVE)
        // The destination listener reports to the view model only between onResume and onPause.
        navController.removeOnDestinationChangedListener(destinationChangedListener)
        slidingPanel?.removePanelSlideListener(panelSlideListener)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (navDrawerController != null) {
            slidingPanel?.panelState
        }
    }

    override fun onResume() {
        super.onResume()
        // The app is in the foreground while this activity is resumed (the status the managers and the main view model read).
        componentHolder.appComponent.appActivityStatusManagerProvider.get().update(app.network.AppActivityStatus.ACTIVE)
        navController.addOnDestinationChangedListener(destinationChangedListener)
        slidingPanel?.requestLayout()
        if (!hasPlayerPanel) {
            slidingPanel?.addPanelSlideListener(panelSlideListener)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (slidingPanel?.panelState ?: panelState)?.let {
            outState.putInt(PANEL_STATE, it.ordinal)
        }
        // The uri string is saved so onCreate skips this deep link when the activity is recreated.
        intent?.data?.let {
            outState.putString(URI_OPENED, it.toString())
        }
    }

    /**
     * Up goes through the back dispatcher, so the view model's back handling also decides
     * navigate-up.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Detaches the view, then places it. For a fragment view with a toolbar container, the
     * container is cleared and given a fresh Toolbar. That Toolbar holds a horizontal, centered
     * LinearLayout wrapping the view, and full width makes both the wrapper and the view
     * MATCH_PARENT. Otherwise the view goes into the main toolbar and its logo is hidden. A
     * fragment view there gets a d4 start margin.
     */
    fun View.placeViewInToolbar(isFragment: Boolean, isFullWidth: Boolean) {
        val container = toolbarContainer
        val oldParent = this.parent as? ViewGroup
        // A view can have only one parent, so it must leave its old one before addView below.
        oldParent?.removeView(this)

        if (container != null && isFragment) {
            container.removeAllViews()
            val newToolbar =
                LayoutInflater
                    .from(this@MainActivity)
                    .inflate(R.layout.toolbar, /* root */ null, false)
                    .findViewById<Toolbar>(R.id.toolbar)

            newToolbar.setContentInsetsAbsolute(0, 0)
            newToolbar.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Posted to run after the current message, then sets the minimum height to the theme's
            // action bar size or the toolbar's height.
            newToolbar.post {
                newToolbar.minimumHeight = getToolbarHeight()
            }

            val innerContainer = LinearLayout(this@MainActivity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    if (isFullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            // Existing params are kept when present, with WRAP_CONTENT on both axes as the
            // default.
            val existingLayoutParams = this.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (isFullWidth) {
                existingLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            this.layoutParams = existingLayoutParams

            innerContainer.addView(this)
            newToolbar.addView(innerContainer)
            container.addView(newToolbar)
            return
        } else if (isFragment) {
            val newParams = ViewGroup.MarginLayoutParams(
                if (isFullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            newParams.setMargins(this@MainActivity.resources.getDimensionPixelSize(R.dimen.d4), 0, 0, 0)
            this.layoutParams = newParams
        }
        toolbar.findViewById<View>(R.id.toolbar_logo_image_view)?.visibility = View.GONE
        toolbar.addView(this)
    }

    /**
     * Uses the theme's actionBarSize in pixels when it resolves, and otherwise the main toolbar's
     * current height, which is 0 before it is laid out.
     */
    fun getToolbarHeight(): Int {
        val value = TypedValue()
        if (this.theme.resolveAttribute(R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(
                value.data,
                this.resources.displayMetrics
            )
        }
        return toolbar.height
    }

    fun readPanelState(savedInstanceState: Bundle): PanelState? {
        val panelStateOrdinal = savedInstanceState.getInt(
            PANEL_STATE,
            NO_PANEL_STATE
        )
        // A missing key returns the sentinel and gives null; an ordinal written by
        // onSaveInstanceState maps back to the same entry.
        return if (panelStateOrdinal == NO_PANEL_STATE) null else PanelState.entries[panelStateOrdinal]
    }
}
