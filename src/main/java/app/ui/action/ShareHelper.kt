/*
 * Launches the system share chooser for text, giving Facebook, Twitter and detected email apps
 * their own message via replacement extras. Callers pass default ShareInfo plus a function that
 * builds per-target ShareInfo from a ShareMessageBuilder. Each call swaps the receiver held in
 * ShareChooserReceiver.activeReceiver for a fresh one, which gets a broadcast with the sharing
 * object label when a target is picked.
 */
package app.ui.action

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.obrezo.app.R
import app.logfile.AppLog
import app.playlists3.Playlist
import app.share.EmailShareInfo
import app.share.DefaultShareBuilder as RadioTunesShareBuilder
import app.share.ShareInfo
import app.share.ShareBuilder as ShareMessageBuilder
import app.share.ShareMessageFactory
import sharing.ShareChooserReceiver

class ShareHelper(activityContext: Context)
{
    /**
     * Builds the default text sent to apps that get no replacement extras.
     */
    val genericTarget = ShareMessageFactory(activityContext, 0)
    private val facebookTarget = ShareMessageFactory(activityContext, 1)
    private val twitterTarget = ShareMessageFactory(activityContext, 2)

    /**
     * Builder applied for every matched email app; its result may carry a subject.
     */
    private val playlistTarget = RadioTunesShareBuilder(activityContext)

    private val context = activityContext

    fun sharePlaylist(playlist: Playlist)
    {
        shareContent("Playlist", genericTarget.forPlaylist(playlist))
        {
            it.forPlaylist(playlist)
        }
    }

    fun shareContent(
            sharingObject: String,
            info: ShareInfo,
            builder: (ShareMessageBuilder) -> ShareInfo)
    {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, info.message)
        }

        //create our android share dialog
        val title = context.getString(R.string.share_title)

        // Replace any previously registered chooser receiver
        ShareChooserReceiver.activeReceiver?.let {
            // On success the old reference stays until it is overwritten below; if it was already
            // unregistered, the stale reference is cleared.
            try
            {
                context.unregisterReceiver(it)
            }
            catch(e: IllegalArgumentException)
            {
                AppLog.log("ShareChooserBroadcastReceiver", "Receiver has been already unregistered!")
                ShareChooserReceiver.activeReceiver = null
            }
        }

        val msgBroadcast = ShareChooserReceiver(16)
        ShareChooserReceiver.activeReceiver = msgBroadcast
        // Not exported, and the broadcast below is limited to this app's package, so the chooser
        // result stays inside the app.
        ContextCompat.registerReceiver(context, msgBroadcast,
                IntentFilter("ShareChooserBroadcastReceiver_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED)

        val broadcastIntent = Intent("ShareChooserBroadcastReceiver_ACTION")
        broadcastIntent.putExtra("sharingObject", sharingObject)
        broadcastIntent.setPackage(context.packageName)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // overwrites its sharingObject extra; FLAG_MUTABLE lets the chooser fill in the chosen
        // target.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        val sender = pendingIntent.intentSender

        val shareIntent = Intent.createChooser(sendIntent, title, sender)

        val replacementExtras = Bundle()

        val emailIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "message/rfc822"
        }

        val emailPackages = context.packageManager.queryIntentActivities(emailIntent, 0)
                .map { it.activityInfo.packageName }

        // Example: if the email apps found are com.google.android.gm and com.example.notes, only
        // gm matches a listed substring, so bundles go to it, com.facebook.katana and
        // com.twitter.android; the last two are added whether or not they are installed.
        emailPackages.asSequence()
                .filter { EmailPackages.isEmailPackage(it) }
                .map<String, Pair<String, ShareMessageBuilder>> { it to playlistTarget }
                .plus("com.facebook.katana" to facebookTarget)
                .plus("com.twitter.android" to twitterTarget)
                .map { (packageName, target) ->
                    packageName to builder(target)
                }
                .toList()
                .forEach { (packageName, share) ->
                    val bundle = Bundle()
                    bundle.putString(Intent.EXTRA_TEXT, share.message)

                    if(share is EmailShareInfo)
                    {
                        bundle.putString(Intent.EXTRA_SUBJECT, share.subject)
                    }

                    // Keyed by package name, so a repeated package overwrites its earlier bundle.
                    replacementExtras.putBundle(packageName, bundle)
                }

        shareIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacementExtras)

        context.startActivity(shareIntent)
    }
}
