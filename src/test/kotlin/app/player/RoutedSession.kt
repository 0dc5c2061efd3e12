package app.player

import android.content.Intent
import android.media.session.MediaController
import android.media.session.MediaSession
import android.view.KeyEvent
import com.obrezo.app.TrackPlayerService
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController

/** Stands in for the platform's media session service, which Robolectric lacks: what a controller sends reaches the
 * session's callback the way the system delivers it, through the session's callback stub. Tests that use it name
 * both shadows in @Config(shadows = [RoutedController::class, RoutedTransportControls::class]) and call [routeTo]. */
@Implements(MediaController::class)
class RoutedController : ShadowMediaController() {
    @Implementation
    protected fun dispatchMediaButtonEvent(event: KeyEvent): Boolean =
        true.also { send("onMediaButton", Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event), 0, null) }

    companion object {
        var session: MediaSession? = null

        /** From now on, controller commands go to [service]'s media session. */
        fun routeTo(service: TrackPlayerService) { session = service.mediaSession.mediaSession as MediaSession }

        fun send(command: String, vararg args: Any?) {
            val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
            stub.javaClass.methods.first { it.name == command }.invoke(stub, "controller", 0, 0, *args)
        }
    }
}

@Implements(MediaController.TransportControls::class)
class RoutedTransportControls {
    @Implementation protected fun play() = RoutedController.send("onPlay")
    @Implementation protected fun pause() = RoutedController.send("onPause")
    @Implementation protected fun stop() = RoutedController.send("onStop")
    @Implementation protected fun skipToNext() = RoutedController.send("onNext")
}
