/*
 * Builds the fixed list of media notification actions, each paired with its playback action flag.
 * The property initializers resolve the notification manager and a service PendingIntent first.
 * Init then turns four flags into media-button broadcasts through createAction, appends one action
 * wired to the service, stores the list in actions and clears the app's posted notifications.
 * Callers read actions after construction, and init fixes the order of its entries.
 */
package app.playback2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import androidx.core.app.NotificationCompat.Action as NotificationAction
import trackplayer.createServiceIntent

internal class MediaNotificationBuilder(val context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * This must stay above init, because properties initialize in declaration order and init gives
     * this intent to the fifth action.
     */
    val servicePendingIntent: PendingIntent =
        PendingIntent.getService(context, 2, createServiceIntent(context), 335544320)
    val actions: List<ActionMapping>

    /**
     * Always returns a mapping that carries actionFlag; only the attached PendingIntent varies,
     * and it is null when no receiver component exists or the flag has no key code.
     */
    fun createAction(icon: Int,actionFlag: Long, title: String): ActionMapping {
        // This component is set on the broadcast below, which makes the broadcast explicit; when
        // none is found, the early return yields an action without an intent.
        val query =
            MediaButtonReceiver.getMediaButtonReceiverComponent(context)
                ?: run {
                    Log.w(
                        "MediaButtonReceiver",
                        "A unique media button receiver could not be found in the given context, so couldn't build a pending intent."
                    )
                    return ActionMapping(
                        actionFlag, NotificationAction(
                            icon,
                            title, null as PendingIntent?
                        )
                    )
                }
        // Map the playback action flag to the matching media key code
        val mediaButtonIntent: Int
        // Example: flag 32 fails the play and pause checks, matches isSkipToNext and gets key code
        // 87; any flag not listed here ends at 0.
        val isPlay = actionFlag == 4L
        if (isPlay) {
            mediaButtonIntent = 126
        } else {
            val isPause = actionFlag == 2L
            if (isPause) {
                mediaButtonIntent = 127
            } else {
                val isSkipToNext = actionFlag == 32L
                if (isSkipToNext) {
                    mediaButtonIntent = 87
                } else {
                    val isSkipToPrevious = actionFlag == 16L
                    if (isSkipToPrevious) {
                        mediaButtonIntent = 88
                    } else {
                        val isStop = actionFlag == 1L
                        if (isStop) {
                            mediaButtonIntent = 86
                        } else {
                            val isFastForward = actionFlag == 64L
                            if (isFastForward) {
                                mediaButtonIntent = 90
                            } else {
                                val isRewind = actionFlag == 8L
                                if (isRewind) {
                                    mediaButtonIntent = 89
                                } else {
                                    val isPlayPause = actionFlag == 512L
                                    if (isPlayPause) {
                                        mediaButtonIntent = 85
                                    } else {
                                        mediaButtonIntent = 0
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Zero marks an unlisted flag, since none of the mapped codes is 0.
        val isUnknownAction = mediaButtonIntent == 0
        return if (isUnknownAction) {
            Log.w(
                "MediaButtonReceiver",
                "Cannot build a media button pending intent with the given action: " + actionFlag
            )
            ActionMapping(
                actionFlag,
                NotificationAction(icon, title, null as PendingIntent?)
            )
        } else {
            val launchIntent = Intent("android.intent.action.MEDIA_BUTTON")
            launchIntent.setComponent(query)
            val keyEvent = KeyEvent(0, mediaButtonIntent)
            launchIntent.putExtra("android.intent.extra.KEY_EVENT", keyEvent)
            // This stays 0 below API 31, so older devices get no extra PendingIntent flags.
            var pendingFlags = 0
            val isAndroid12OrLater =
                Build.VERSION.SDK_INT >= 31
            if (isAndroid12OrLater) {
                // Android 12+ requires an explicit mutability flag
                pendingFlags = 33554432
            }
            launchIntent.addFlags(268435456)
            // Using the key code as the request code keeps the PendingIntents apart; their intents
            // differ only in extras, which PendingIntent matching ignores.
            ActionMapping(
                actionFlag,
                NotificationAction(
                    icon,
                    title,
                    PendingIntent.getBroadcast(
                        context,
                        mediaButtonIntent,
                        launchIntent,
                        pendingFlags
                    )
                )
            )
        }
    }

    /**
     * Adds entries in list order: previous, play, pause, next, then the service action; each entry
     * first fetches its title string.
     */
    init {
        val list: MutableList<ActionMapping> = ArrayList<ActionMapping>()

        fun addAction(icon: Int, mediaActionFlag: Long, title: String) {
            list.add(createAction(icon, mediaActionFlag, title))
        }

        val skipToPreviousTitle = context.getString(2132017947)
        addAction(2131231573, 16, skipToPreviousTitle)
        val playTitle = context.getString(2132017918)
        addAction(2131231572, 4, playTitle)
        val pauseTitle = context.getString(2132017913)
        addAction(2131231571, 2, pauseTitle)
        val skipToNextTitle = context.getString(2132017841)
        addAction(2131231569, 32, skipToNextTitle)
        // This entry bypasses createAction, because flag 8388608 has no key code there; tapping it
        // fires servicePendingIntent instead of a media-button broadcast.
        list.add(
            ActionMapping(
                8388608,
                NotificationAction(2131231568, context.getString(2132017389), servicePendingIntent)
            )
        )
        this.actions = list
        // Runs on every construction and clears all notifications the app has posted.
        notificationManager.cancelAll()
    }
}
