/*
 * Observes a lifecycle only for its resume event, when it schedules a DeferredTask on the main
 * looper half a second later; every other callback is empty.
 */
package app.startup

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.x_2
import app.core2.DeferredTask

class EmojiInitObserver(
  initializer: EmojiCompatInitializer,
  val lifecycle: x_2
): DefaultLifecycleObserver {

  override fun onCreate(owner: LifecycleOwner) {}

  override fun onDestroy(owner: LifecycleOwner) {}

  override fun onPause(owner: LifecycleOwner) {}

  // posts the deferred task after a short delay, then stops observing
  override fun onResume(owner: LifecycleOwner) {
    // Both branches post to the main looper, but from SDK 28 the handler comes from AsyncHandlers
    // instead of a plain Handler.
    val handler = if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.create(Looper.getMainLooper())
      else Handler(Looper.getMainLooper())
    handler.postDelayed(DeferredTask(2), 500L)
    lifecycle.f(this)
  }

  override fun onStart(owner: LifecycleOwner) {}

  override fun onStop(owner: LifecycleOwner) {}
}
