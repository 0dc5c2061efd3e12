/*
 * Tests start MainActivity under Robolectric against a StubBackend and check where it lands: the
 * start screen, the drawer's entries and navigation, deep links passed as the intent's data, the
 * toolbar's tab strips and Edit item, and links that open the website. The private helpers all
 * read the live activity. startWith builds an activity from a link path, screen finds the fragment
 * shown in the nav host, find searches a view tree, and ssoPage and openedPage give the expected
 * and the opened website URL. The await blocks return null until their condition holds, and their
 * value is then used.
 */
package com.obrezo.app.ui

import android.content.Intent
import android.net.Uri
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.auth.StubBackend
import com.google.android.material.tabs.TabLayout
import com.obrezo.app.R
import kotlinx.coroutines.runBlocking
import launcher.Launch
import launcher.continuePastPrivacyDialog
import launcher.await
import org.robolectric.Shadows.shadowOf
import player.ChannelPlayerContextInfo
import navigation.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.navigation.NavLinkItem
import ui.navigation.NavigationAdapter
import ui.navigation.PremiumNavLinkItem

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, and tearDown
     * stops it after the test.
     */
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun startsOnChannelsListsTheDrawerEntriesAndNavigatesByOne() {
        backend.hostApp()
        // setup() drives the activity through create, start and resume before the test reads its
        // views and nav controller.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        // Tests that start from backend.hostApp() call this before they assert a destination; the
        // tests that start from signedInApp do not.
        continuePastPrivacyDialog(activity)
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
        assert("Chillout Lounge" in Launch.visibleTexts(activity.window.decorView))

        // The false turns off the animation, so the drawer's rows can be laid out without waiting
        // for it.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Launch.settle(3)
        val drawer = activity.findViewById<RecyclerView>(R.id.left_nav_drawer)
        // Each Premium item maps to PREMIUM and each plain link maps to its destination;
        // mapNotNull drops any other item. The list must then equal Destination.entries in the
        // same order, so adding or reordering a Destination enum entry breaks this test.
        val entries = (drawer.adapter as NavigationAdapter).items.mapNotNull {
            if (it is PremiumNavLinkItem) Destination.PREMIUM else (it as? NavLinkItem)?.destination
        }
        // A new user is a guest without a subscription: the availability rule shows Premium.
        assertEquals(Destination.entries, entries)

        // indexOfFirst gives -1 when no row leads to Settings. findViewHolderForAdapterPosition
        // then gives null and the !! on the next line throws.
        val settings = (drawer.adapter as NavigationAdapter).items.indexOfFirst { (it as? NavLinkItem)?.destination == Destination.SETTINGS }
        // A view holder exists only for a row the RecyclerView has laid out, so the Settings row
        // must fit in the drawer's layout.
        drawer.findViewHolderForAdapterPosition(settings)!!.itemView.performClick()
        Launch.settle(5)
        assertEquals(R.id.settingsFragment, activity.navController.currentDestination?.id)

        // Back from Settings must go back to the start screen, not leave the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        Launch.settle(3)
        assertEquals(R.id.channelsNavigatorFragment, activity.navController.currentDestination?.id)
    }

    /**
     * The path is appended directly to the base address, so it must begin with "/", as in
     * "/account". The query string stays inside the link.
     */
    private fun startWith(path: String): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("https://www.streaming-service.example$path"))
        // startWith only settles. Callers whose backend comes from hostApp call
        // continuePastPrivacyDialog themselves.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Launch.settle() }
    }

    /**
     * This is the fragment on show inside the nav host. The !! throws if the activity has no
     * nav_host_fragment, and the value is null while nothing is primary.
     */
    private val MainActivity.screen get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun aUrlGivenAsTheIntentsDataOpensItsRoute() {
        backend.hostApp()
        val activity = startWith("/member/reset_password/abc123").also { continuePastPrivacyDialog(it) }
        assertEquals(R.id.webPageFragment, activity.navController.currentDestination?.id)
        // The web page screen's root view must be a WebView. lastLoadedUrl stays null while
        // nothing has been loaded.
        fun loaded(on: MainActivity) = shadowOf(on.screen!!.requireView() as android.webkit.WebView).lastLoadedUrl
        // The path loads unchanged, with in_app=1 appended as its query.
        assertEquals("https://www.streaming-service.example/member/reset_password/abc123?in_app=1", loaded(activity))
        // A link that is no web address goes to the web page, which loads no page that is not http(s).
        val odd = Robolectric.buildActivity(MainActivity::class.java, Intent(activity, MainActivity::class.java).setData(Uri.parse("streaming-service:channels")))
            .setup().get().also { Launch.settle() }
        // The second activity has no privacy dialog step and still lands on the web page screen.
        assertEquals(R.id.webPageFragment, odd.navController.currentDestination?.id)
        assertEquals(null, loaded(odd))
    }

    /** In a window narrower than one tile, the channels' and the playlists' grids lay out one column. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w100dp-h640dp")
    fun aWindowNarrowerThanOneTileGivesTheGridsOneColumn() {
        // This test needs no privacy dialog step before reading the grid.
        app.extras.signedInApp(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        // This yields null until the list exists and has a GridLayoutManager. The awaited value is
        // therefore the span count once the grid is set up.
        fun columns(list: Int) = await("grid laid out") { (activity.findViewById<RecyclerView>(list)?.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)?.spanCount }
        assertEquals(1, columns(R.id.channelsList))
        // The playlists grid only exists after navigating, so it is checked after the drawer step
        // and a settle.
        launcher.openDrawerEntry(activity, Destination.PLAYLISTS)
        Launch.settle(5)
        assertEquals(1, columns(R.id.playlistsList))
    }

    /** The contact and show links reach screens outside the start's graph (they sit at the main graph's root). */
    @Test
    fun theContactAndShowLinksOpenTheirScreens() {
        backend.hostApp()
        // The query parameter subject=Billing must reach ContactFormFragment.subject unchanged.
        val contact = startWith("/contact?subject=Billing").also { continuePastPrivacyDialog(it) }
        assertEquals(R.id.contactFormFragment, contact.navController.currentDestination?.id)
        assertEquals("Billing", (contact.screen as com.obrezo.app.ui.contact.ContactFormFragment).subject)

        // This is a second, separate activity, and no privacy dialog step is taken for it.
        val show = startWith("/shows/harbor-nights")
        assertEquals(R.id.radioShowDetailsFragment, show.navController.currentDestination?.id)
        // The artist comes from the show details view model's state, which the backend's show data
        // fills.
        assertEquals("with Kite Harbor", (show.screen as com.obrezo.app.ui.showDetails.RadioShowDetailsFragment).viewModel.detailsState.value?.artist)
    }

    /**
     * A depth-first search that returns the view itself when it has the type, and otherwise the
     * first match among its children in child order. It returns null when nothing in the tree
     * matches.
     */
    private fun <V : View> View.find(type: Class<V>): V? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    /** The channels screen's tab strip stands in the toolbar, its Followed tab shows the member's followed channels and alone has Edit; then the playlists' strip stands there, and none on Shows. */
    @Test
    fun theChannelsToolbarHoldsTheTabsAndFollowedShowsTheFollowedChannels() {
        app.extras.signedInApp(backend)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        // Only a shown strip with exactly four tabs counts, so an earlier or hidden strip is
        // skipped.
        val tabs = await("the tab strip in the toolbar", 30) { activity.findViewById<View>(R.id.toolbar_container).find(TabLayout::class.java)?.takeIf { it.isShown && it.tabCount == 4 } }
        assertEquals(listOf("Followed", "Popular", "All", "Styles"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        // What the pager's current page shows (a page scrolled away stays attached under the looper here).
        val navigator = activity.screen!!
        val pager = navigator.requireView().findViewById<ViewPager2>(R.id.channels_viewpager)
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which here
        // is the current position. The block gives an empty list until that page has a view.
        val page = { navigator.childFragmentManager.findFragmentByTag("f${pager.currentItem}")?.view?.let { Launch.visibleTexts(it) }.orEmpty() }
        // Counts the toolbar's "Edit" texts, so the checks below can require exactly one or none.
        val edits = { Launch.visibleTexts(activity.toolbar).count { it == "Edit" } }
        // Followed is the first page, so "Deep House" must show on it together with a single Edit.
        await("Edit on Followed", 30) { page().takeIf { "Deep House" in it && edits() == 1 } }
        tabs.getTabAt(1)!!.view.performClick()
        await("the popular channels without Edit", 30) { page().takeIf { "Smooth Jazz" in it && edits() == 0 } }
        tabs.getTabAt(0)!!.view.performClick()
        // "Smooth Jazz" is absent here, so the page is the followed list again and not a leftover
        // popular page.
        val followed = await("the followed channels", 30) { page().takeIf { "Smooth Jazz" !in it && "Deep House" in it } }
        assert("Chillout Lounge" in followed) { followed }
        // Settings has no Edit; its Channel settings opens the channels screen again, with one Edit.
        launcher.openDrawerEntry(activity, Destination.SETTINGS)
        // The awaited row is returned only once the toolbar has no Edit, and is then clicked.
        await("Settings without Edit", 30) { activity.findViewById<View>(R.id.channel_settings_row)?.takeIf { edits() == 0 } }.performClick()
        // The pattern (condition).takeIf { it } yields true or null, so await waits until the
        // condition holds.
        await("one Edit on Channel settings", 30) { (activity.navController.currentDestination?.id == R.id.channelsNavigatorFragment && edits() == 1).takeIf { it } }
        // Edit turns the grid's edit mode on; the item then reads Done.
        activity.toolbar.find(androidx.appcompat.view.menu.ActionMenuItemView::class.java)!!.performClick()
        await("Done in the toolbar", 30) { Launch.visibleTexts(activity.toolbar).takeIf { "Done" in it } }
        // Playlists puts its own tab strip in place of the channels'.
        launcher.openDrawerEntry(activity, Destination.PLAYLISTS)
        val strip = { activity.findViewById<View>(R.id.toolbar_container).find(TabLayout::class.java)?.takeIf { it.isShown } }
        // The playlists' strip differs from the channels' in having three tabs, the second titled
        // "All".
        await("the playlists' tab strip", 30) { strip()?.takeIf { it.tabCount == 3 && it.getTabAt(1)!!.text == "All" } }
        // A screen without tabs takes the strip away.
        launcher.openDrawerEntry(activity, Destination.SHOWS)
        // strip() is null when no TabLayout is shown, so this waits until the strip is gone or
        // hidden.
        await("no tab strip", 30) { (strip() == null).takeIf { it } }
    }

    /** /play/<key> opens the channel's detail, without the channels' tab strip, and plays the channel. */
    @Test
    fun thePlayLinkOpensTheChannelAndPlaysIt() {
        // The component is kept so the player's context and track status can be read below.
        val component = app.extras.signedInApp(backend)
        val activity = startWith("/play/trance")
        assertEquals(R.id.channelHomeFragment, activity.navController.currentDestination?.id)
        await("the channel's name", 30) { Launch.visibleTexts(activity.window.decorView).takeIf { "Trance" in it } }
        // The channel detail screen must not show the channels' tab strip.
        assertEquals(null, activity.findViewById<View>(R.id.toolbar_container).find(TabLayout::class.java)?.takeIf { it.isShown })
        // The test passes only when the player context is a channel context and the track status
        // is trying to play. The key "trance" must lead to the backend's channel with id 2.
        await("channel 2 playing", 30) {
            (component.playerContextHolderProvider.get().getPlayerContext() as? ChannelPlayerContextInfo)?.channel?.id?.takeIf {
                it == 2L && component.playerStateFlowsProvider.get().getTrackStatus()?.isTryingToPlay == true }
        }
    }

    @Test
    fun theAccountLinkOpensMyAccount() {
        app.extras.signedInApp(backend)
        val activity = startWith("/account")
        assertEquals(R.id.myAccountFragment, activity.navController.currentDestination?.id)
        // The profile name comes from the signed-in member's data on the backend.
        await("the member's name", 30) { activity.findViewById<TextView>(R.id.profile_name)?.text?.toString()?.takeIf { it == "Lee Stenner" } }
    }

    /**
     * This builds the expected URL with the same use case as the activity's view model, for the
     * current user context and null as the second argument. The !! throws when no user context
     * exists.
     */
    private fun MainActivity.ssoPage(): String = runBlocking { viewModel.getWebsiteUrlWithSsoUseCase.getUrl(viewModel.getUserContextOrNull()!!, null) }

    /**
     * nextStartedActivity removes the intent it returns, so each call reads the next activity
     * started. The intent must be ACTION_VIEW and carry a URL.
     */
    private fun MainActivity.openedPage(): String = await("a page opened in the browser", 30) { shadowOf(this).nextStartedActivity }
        .also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString!!

    /** /sso opens the website through the member's session (the URL GetWebsiteUrlWithSsoUseCase builds). */
    @Test
    fun theSsoLinkOpensTheWebsiteForAMember() {
        app.extras.signedInApp(backend)
        val activity = startWith("/sso")
        // The link opens the browser with exactly the member's SSO URL.
        assertEquals(activity.ssoPage(), activity.openedPage())
    }

    /** Signed out (logged out in My account), the /sso link waits; the log-in completes it. */
    @Test
    fun signedOutTheSsoLinkWaitsForTheLogIn() {
        val component = app.extras.signedInApp(backend)
        // The controller is kept so that a new intent can later be delivered to this same
        // activity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { Launch.settle() }
        val activity = controller.get()
        launcher.openDrawerEntry(activity, Destination.MY_ACCOUNT)
        activity.findViewById<View>(R.id.first_view).performClick() // its first row logs the member out
        // This waits until the user context equals MemberSsoSource.NoSession, that is, until the
        // logout has taken effect.
        await("signed out", 30) { (component.userContextManager().userContext == app.bootstrap.MemberSsoSource.NoSession).takeIf { it } }
        // newIntent hands the link to the running activity instead of starting another one.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming-service.example/sso")))
        Launch.settle()
        // No activity may start while no member is signed in. Because nextStartedActivity removes
        // what it reads, the later openedPage sees only what starts after the sign-in.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The sign-in goes through the authenticator directly, not through the log-in screen.
        runBlocking { component.memberAuthenticatorProvider.get().signIn("listener@example.test", "listen123") }
        // The held link completes after the sign-in and opens the SSO URL for the new session.
        assertEquals(activity.ssoPage(), activity.openedPage())
    }
}
