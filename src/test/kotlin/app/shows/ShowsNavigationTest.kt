/*
 * Inflates navigation graphs from resources through a NavigatorProvider whose navigators do
 * nothing, so no fragment is created. It then checks graph ids, a start destination, an action's
 * target, and the default arguments the generated args classes read back. Ids that are used as raw
 * numbers are compared with the inflated ids or generated R ids.
 */
package app.shows

import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NoOpNavigator
import app.radio2.RadioShowDetailsArgs
import app.search2.SearchFragmentArgs
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.search.SearchResultType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The shows, scheduled shows and search/likes graphs answer the literal ids the drawer and the code use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class ShowsNavigationTest {

    private fun graph(id: Int): NavGraph {
        // NavInflater needs a navigator for each node type the XML uses. The graph navigator
        // handles nesting, and NoOpNavigator takes plain, "fragment" and "dialog" nodes.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(NoOpNavigator())
            addNavigator("fragment", NoOpNavigator())
            addNavigator("dialog", NoOpNavigator())
        }
        return NavInflater(RuntimeEnvironment.getApplication(), provider).inflate(id)
    }

    @Test
    fun drawerShowsAndLikesTargetsAndTheShowDeepLinkArgs() {
        val shows = graph(R.navigation.mix_shows_navigation)
        // The first argument is only the failure message; the raw id must equal the inflated
        // graph's id.
        assertEquals("drawer SHOWS", 0x7f0a0354, shows.id)
        assertEquals(R.id.mixShowsNavigatorFragment, shows.startDestinationId)
        assertEquals(0x7f0a048f, graph(R.navigation.scheduled_shows_navigation).id)

        // The /shows/<slug> route's bundle, read back by the show details destination's args class.
        val details = graph(R.navigation.nav_main_graph).findNode(R.id.radioShowDetailsFragment)!!
        // The packed bundle holds only showSlug. addInDefaultArgs fills the destination's declared
        // defaults, which the expected args show as -1 and two nulls.
        val bundle = RadioShowDetailsArgs(showSlug = "night-drive").packToBundle()
        val args = RadioShowDetailsArgs.fromBundle(details.addInDefaultArgs(bundle)!!)
        assertEquals(RadioShowDetailsArgs(-1, "night-drive", null, null), args)

        val search = graph(R.navigation.search_navigation)
        val likes = search.findNode(0x7f0a02fb)!!
        assertEquals("drawer LIKES", R.id.likesFragment, likes.id)
        assertEquals(R.id.trackDialog, likes.getAction(0x7f0a0072)!!.destinationId)

        // query is put explicitly as null and stays null. resultType and deeplinkTime come from
        // the defaults, ALL and -1.
        val searchArgs = SearchFragmentArgs.fromBundle(search.findNode(0x7f0a0496)!!.addInDefaultArgs(android.os.Bundle().apply { putString("query", null) })!!)
        assertNull(searchArgs.query)
        assertEquals(SearchResultType.ALL, searchArgs.resultType)
        assertEquals(-1L, searchArgs.deeplinkTime)
    }
}
