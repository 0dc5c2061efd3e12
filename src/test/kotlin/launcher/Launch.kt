package launcher

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.drawToBitmap
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.dataPreferences.PrivacyDialog
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import navigation.Destination
import ui.navigation.NavLinkItem
import ui.navigation.NavigationAdapter
import ui.navigation.PremiumNavLinkItem

/**
 * The start command (README): MainActivity under Robolectric, the host here, against the stand-in
 * server; `-Dstart.url=...` hands it a URL as the intent's data. Prints the visible texts of the
 * window and writes it to target/start.png. Not a test: surefire runs it only when named (-Dtest=Launch).
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val backend = StubBackend()
        try {
            backend.hostApp()
            val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            System.getProperty("start.url")?.takeIf { it.isNotBlank() }?.let { intent.data = Uri.parse(it) }
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            settle()
            val root = activity.window.decorView
            println("Screen texts:")
            visibleTexts(root).forEach { println("  $it") }
            File("target/start.png").outputStream().use { root.drawToBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            println("Window written to target/start.png")
        } finally {
            backend.stop()
        }
    }

    companion object {
        /** Lets the main looper and the app's background calls to the server run for a while. */
        fun settle(rounds: Int = 30) = repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}

/** What [pick] gives once it is not null, settling the main looper in between; fails after [seconds]. */
fun <T> await(what: String, seconds: Int = 30, pick: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) { pick()?.let { return it }; Launch.settle(1) }
    throw AssertionError("never came: $what")
}

/** Opens MainActivity's drawer and taps its entry for [destination] (the Premium entry for PREMIUM), then settles. */
fun openDrawerEntry(activity: MainActivity, destination: Destination) {
    activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
    Launch.settle(3)
    val drawer = activity.findViewById<RecyclerView>(R.id.left_nav_drawer)
    val entry = (drawer.adapter as NavigationAdapter).items.indexOfFirst {
        if (it is PremiumNavLinkItem) destination == Destination.PREMIUM else (it as? NavLinkItem)?.destination == destination
    }
    drawer.findViewHolderForAdapterPosition(entry)!!.itemView.performClick()
    Launch.settle(5)
}

/** A new user's start (a guest with no data preferences yet) opens the privacy dialog: its Continue closes it, as a user does. */
fun continuePastPrivacyDialog(activity: MainActivity) {
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    await("the privacy dialog") { host.fragments.filterIsInstance<PrivacyDialog>().singleOrNull() }.binding.continueButton.performClick()
    await("the privacy dialog closed") { Unit.takeIf { activity.navController.currentDestination?.id != R.id.privacyDialog } }
}
