package sharing

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.logfile.AppLog

/**
 * Told by the share chooser which app the member picked; [activeReceiver] is the one registered
 * receiver. [kind] says which share it serves.
 */
class ShareChooserReceiver(val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        AppLog.log("ShareChooserBroadcastReceiver", "${intent.getStringExtra("sharingObject")} shared to ${chosen?.packageName}")
    }

    companion object {
        @JvmStatic
        var activeReceiver: ShareChooserReceiver? = null
    }
}
