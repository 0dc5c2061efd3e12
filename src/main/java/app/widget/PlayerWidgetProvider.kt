/*
 * Fills the widget's RemoteViews from the stored WidgetData, which may be null. With null data the
 * title says nothing is playing and the other texts are cleared. Each button gets a PendingIntent
 * that carries a PlaybackControl.
 */
package app.widget

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.di3.getComponentAccess
import app.marker.Curator
import app.marker.EmptyMarker
import app.marker.PlaybackStatus
import app.marker.Plain
import app.marker.WidgetData
import com.obrezo.app.R
import widget.PlaybackTransportControlSet

/**
 * The home-screen player widget: the artwork, title and labels of what plays, play/pause and skip
 * (through WidgetControlReceiver); a tap elsewhere opens the app.
 */
internal class PlayerWidgetProvider : BaseWidgetProvider(R.layout.widget_player) {

    override fun buildViews(views: RemoteViews, widgetData: WidgetData?, context: Context, appWidgetIds: IntArray): RemoteViews {
        // From the first widget update on, the widgets follow playback.
        context.getComponentAccess().widgetUpdaterProvider.get()
        views.setOnClickPendingIntent(R.id.widget_root, context.createAppPendingIntent())
        views.setTextViewText(R.id.widget_title, widgetData?.mediaMainLabel ?: context.getString(R.string.widget_nothing_playing))
        views.setTextViewText(R.id.widget_context_title, widgetData?.mediaContextTitle)
        // A Curator label shows its name. EmptyMarker, which WidgetUpdater sets while buffering,
        // shows the buffering text. A null or other label clears the line.
        views.setTextViewText(R.id.widget_secondary_label, when (val label = widgetData?.mediaSecondaryLabel) {
            is Plain -> label.label
            is Curator -> label.name
            is EmptyMarker -> context.getString(R.string.widget_buffering)
            else -> null
        })
        views.setArtwork(context, widgetData?.images, R.dimen.widget_artwork_size, appWidgetIds)
        // With no data the status counts as PAUSED. The icon is the play icon only when the mapped
        // control is PLAY, and that same control is what a tap sends.
        val control = (widgetData?.mainAction ?: PlaybackStatus.PAUSED).toPlaybackControl()
        views.setImageViewResource(
            R.id.widget_play_pause,
            if (control == PlaybackControl.PLAY) R.drawable.ic_notification_play else R.drawable.ic_notification_pause,
        )
        views.setOnClickPendingIntent(R.id.widget_play_pause, control.createControlPendingIntent(context))
        // Skip is shown only for PLAY_PAUSE_SKIP, which WidgetUpdater chooses for media that isn't
        // live. Its intent is set even while the button is gone.
        val canSkip = widgetData?.transportControlSet == PlaybackTransportControlSet.PLAY_PAUSE_SKIP
        views.setViewVisibility(R.id.widget_skip, if (canSkip) View.VISIBLE else View.GONE)
        views.setOnClickPendingIntent(R.id.widget_skip, PlaybackControl.SKIP.createControlPendingIntent(context))
        return views
    }
}
