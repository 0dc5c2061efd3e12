/*
 * Turns a broadcast that carries a control word in its extras into a start of TrackPlayerService.
 * The word is appended to a fixed action prefix, and on Android O and later the service is started
 * through the foreground-service call.
 */
package com.obrezo.app.ui.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.obrezo.app.TrackPlayerService
import androidx.core.content.ContextCompat

/**
 * BroadcastReceiver forwarding widget control commands to [TrackPlayerService].
 */
class WidgetControlReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    val command = intent?.extras?.getString("WidgetControlReceiver.EXTRA_CONTROL")
    // A broadcast with no extras, or without this extra, starts nothing.
    command?.let {
      val playerIntent = Intent(context?.applicationContext, TrackPlayerService::class.java)
      // For example, a command of play gives the action
      // TrackPlayerService.ACTION_WIDGET_CONTROL.play.
      playerIntent.action = "TrackPlayerService.ACTION_WIDGET_CONTROL.$command"
      playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // From Android O the start goes through startForegroundService; older versions call startService directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context?.let { ContextCompat.startForegroundService(it, playerIntent) }
      } else {
        context?.startService(playerIntent)
      }
    }
  }
}
