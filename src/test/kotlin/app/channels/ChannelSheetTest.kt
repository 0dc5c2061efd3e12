package app.channels

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.auth.AuthUseCase
import app.auth.StubBackend
import app.channel.ChannelDetailState
import app.channel.ChannelDetailViewModel
import app.di3.AppComponent
import app.extras.signedInApp
import app.model.state.Success
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu
import com.obrezo.app.ui.channelDetails.ChannelDetailFragment
import kotlinx.coroutines.runBlocking
import launcher.Launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A plain host for one channels screen, reached through the channels graph. */
class ChannelsHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** Signs in as the seed member and stores the channels and filters from the stand-in server. */
fun signInWithChannels(component: AppComponent) = runBlocking {
    AuthUseCase(component.memberAuthenticatorProvider.get(), component.crashlyticsTrackerProvider.get(), 0).execute("listener@example.test", "listen123")
    component.channelFiltersRepositoryProvider.get().uploadFilters()
}

/**
 * Shows [screen] with [args] inside a nav host of a fresh activity. It is added into the host's
 * container (a sheet then shows inline: Robolectric can't inflate the bottom-sheet dialog here).
 */
fun <F : Fragment> showInNavHost(screen: F, args: Bundle): F {
    val activity = Robolectric.buildActivity(ChannelsHostActivity::class.java).setup().get()
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    screen.arguments = args
    host.childFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return screen
}

/** The shown view under [view] whose text is [text]. */
fun find(view: View, text: String): View? = when {
    view is TextView && view.text?.toString() == text && view.isShown -> view
    view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** Waits for the view models' IO work (the stand-in server answers on another thread), for up to 30 seconds. */
fun settle(until: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(50) }
}

/** J5, the channel's long-press sheet: from MainActivity's grid its share and detail rows; its follow row and error paths on the sheet alone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ChannelSheetTest {
    private lateinit var backend: StubBackend
    private lateinit var component: AppComponent

    @Before
    fun setUp() { backend = StubBackend(); component = backend.startApp() }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aLongPressedGridChannelsSheetSharesItAndOpensItsDetail() {
        signedInApp(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        fun sheet(): ChannelCellContextMenu {
            var cell = find(activity.window.decorView, "Deep House")!!
            while (!cell.hasOnClickListeners()) cell = cell.parent as View
            cell.performLongClick()
            Launch.settle(3)
            assertEquals(R.id.channelCellContextMenu, activity.navController.currentDestination?.id)
            return screen(activity).fragments.filterIsInstance<ChannelCellContextMenu>().last().also { s -> settle { s.binding.channelName.text == "Deep House" } }
        }
        sheet().requireView().findViewById<View>(R.id.contextShareChannel).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(true, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("deephouse"))
        Launch.settle(3) // the sheet closes
        sheet().requireView().findViewById<View>(R.id.contextChannelDetail).performClick()
        Launch.settle(3)
        assertEquals(R.id.channelDetailFragment, activity.navController.currentDestination?.id)
        val vm = ViewModelProvider(screen(activity).primaryNavigationFragment as ChannelDetailFragment)[ChannelDetailViewModel::class.java]
        settle { vm.state.value is ChannelDetailState }
        assertEquals("Deep House", (vm.state.value as ChannelDetailState).channel.name)
    }

    private fun screen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    @Test
    fun theChannelSheetFollowsTheChannel() {
        signInWithChannels(component)
        val sheet = showInNavHost(ChannelCellContextMenu(), Bundle().apply { putLong("channelId", 3) })
        settle { sheet.binding.contextFollowChannelText.text == "Follow" && sheet.binding.channelName.text.isNotEmpty() }
        assertEquals("Smooth Jazz", sheet.binding.channelName.text.toString())
        sheet.binding.contextFollowChannelContainer.performClick()
        val manager = component.followedChannelsManagerProvider.get()
        settle { manager.followedItems.value?.size == 3 }
        // Appended to the member's favourites on the server, in order.
        assertEquals(listOf(1L, 5L, 3L), (runBlocking { manager.repository.getCachedChannelIds(1) } as Success).value)
    }

    @Test
    fun aChannelMissingFromTheDatabaseIsToldAndNotShown() {
        signInWithChannels(component)
        val sheet = showInNavHost(ChannelCellContextMenu(), Bundle().apply { putLong("channelId", 99) })
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This channel is no longer available", ShadowToast.getTextOfLatestToast())
        assertEquals("", sheet.binding.channelName.text.toString())
    }

    @Test
    fun withoutAMemberTheFollowRowStaysPendingAndNothingIsSent() {
        runBlocking { component.channelFiltersRepositoryProvider.get().uploadFilters() }
        val sheet = showInNavHost(ChannelCellContextMenu(), Bundle().apply { putLong("channelId", 3) })
        settle { sheet.binding.channelName.text.isNotEmpty() }
        // The follow state is unknown (null): the row stays dimmed and a click sends nothing.
        assertEquals(0.33f, sheet.binding.contextFollowChannelContainer.alpha)
        sheet.binding.contextFollowChannelContainer.performClick()
        settle { false }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertEquals(null, component.followedChannelsManagerProvider.get().followedItems.value)
    }
}
