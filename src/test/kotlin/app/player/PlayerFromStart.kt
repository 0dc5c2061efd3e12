package app.player

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.StubBackend
import app.di3.AppComponent
import app.extras.signedInApp
import com.obrezo.app.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import launcher.Launch
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** What the player tests share: the stand-in server, the app against it, MainActivity started, and waiting on the main looper. */
abstract class PlayerFromStart {
    protected val backend = StubBackend()
    protected lateinit var component: AppComponent
    protected lateinit var activity: MainActivity
    protected val flows get() = component.playerStateFlowsProvider.get()
    protected val player get() = component.trackPlayerProvider.get().player

    @After
    fun stopBackend() = backend.stop()

    /** Starts MainActivity, [signedIn] as the seed's listener; [before] runs once the app is set up, before the start. */
    protected fun start(signedIn: Boolean, before: () -> Unit = {}): MainActivity {
        component = if (signedIn) signedInApp(backend) else backend.startApp()
        before()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Launch.settle()
        return activity
    }

    /** Plays channel [id] through the app's use case, until it no longer buffers. */
    protected fun playChannel(id: Long) {
        @Suppress("OPT_IN_USAGE")
        val play = GlobalScope.async(Dispatchers.IO) { component.playChannelUseCaseProvider.get().playChannel(id) }
        idleUntil { play.isCompleted && flows.getTrackStatus()?.isBuffering == false }
    }

    /** Taps the channel named [name] in the channels grid, until it plays. */
    protected fun tapChannel(name: String) {
        var cell = find(activity.window.decorView, name)!!
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        idleUntil { player.isPlaying }
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text && view.isShown -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}

/** Runs the main looper (its clock moving on) until [done], for up to 30 seconds of real time. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(25)
    }
}
