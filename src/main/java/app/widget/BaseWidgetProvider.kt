/*
 * Base for home-screen widgets that redraws the requested widgets from the saved transport state.
 * On each update it loads that state and inflates a fresh RemoteViews from the subclass layout. It
 * passes both to the subclass's buildViews, then pushes the result to the widget manager.
 * Companion helpers build the pending intents for opening the app and for playback controls, and
 * load artwork through Glide.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import app.cache2.ImageQuality
import app.di3.getComponentAccess
import app.imagetarget.WidgetImageTarget
import app.logfile.TaggedLogger
import app.marker.Marker
import app.marker.PlaybackStatus
import app.marker.WidgetData
import com.obrezo.app.R
import com.obrezo.app.formatting.DurationFormatter
import com.obrezo.app.images.ImageRequestOptions
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.widgets.WidgetControlReceiver
import com.bumptech.glide.Glide

internal abstract class BaseWidgetProvider(
    @LayoutRes private val layoutId: Int,
) : AppWidgetProvider() {
    private val logger = TaggedLogger("BaseWidgetProvider")

    companion object {
        /** Request code of the app pending intent.  */
        const val NONE = 0

        /**
         * Create a pending intent for opening the main app.
         */
        @JvmStatic
        fun Context.createAppPendingIntent(): PendingIntent {
            val intent = Intent(applicationContext, MainActivity::class.java)
            return PendingIntent.getActivity(
                this,
                NONE,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // A null marker shows the bundled default artwork at once. Otherwise the image is fetched
        // at the pixel size of dimensionResId and delivered later to a WidgetImageTarget. That
        // target gets these views and a copy of the ids, so later changes to the caller's array
        // don't reach it.
        @JvmStatic
        internal fun RemoteViews.setArtwork(
            context: Context,
            marker: Marker?,
            @DimenRes dimensionResId: Int,
            appWidgetIds: IntArray,
        ) {
            if (marker == null) {
                setImageViewResource(R.id.artwork, R.drawable.default_track_artwork)
            } else {
                // The one pixel size serves as both width and height, so the artwork is requested
                // square.
                val size = context.resources.getDimensionPixelSize(dimensionResId)
                val widgetArtwork = DurationFormatter.buildContextImageUrl(
                    context = context,
                    contextData = marker,
                    size = size,
                    quality = ImageQuality.DEFAULT,
                )

                Glide.with(context)
                    .asBitmap()
                    .load(widgetArtwork)
                    .apply(ImageRequestOptions.forSize(size))
                    .into(
                        WidgetImageTarget(
                            context = context,
                            width = size,
                            height = size,
                            views = this,
                            appWidgetIds = appWidgetIds.copyOf()
                        )
                    )
            }
        }

        // Picks the control the button should offer: a playing track offers pause or stop, and a
        // paused one offers play.
        @JvmStatic
        internal fun PlaybackStatus.toPlaybackControl(): PlaybackControl {
            return when (this) {
                PlaybackStatus.PLAYING -> PlaybackControl.PAUSE_OR_STOP
                PlaybackStatus.PAUSED -> PlaybackControl.PLAY
            }
        }

        /**
         * Create a pending intent for widget playback controls.
         */
        @JvmStatic
        internal fun PlaybackControl.createControlPendingIntent(
            context: Context,
        ): PendingIntent {
            val intent = Intent(context.applicationContext, WidgetControlReceiver::class.java)
            intent.action = "WidgetControlReceiver.ACTION_WIDGET_CONTROL"
            intent.putExtra("WidgetControlReceiver.EXTRA_CONTROL", name)
            // The request code is ordinal + 4, so ordinal 0 gives 4. Each control thus gets its
            // own pending intent, since extras alone don't tell pending intents apart, and none of
            // them matches NONE (0).
            return PendingIntent.getBroadcast(
                context,
                ordinal + 4,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT or Intent.FILL_IN_DATA
            )
        }
    }

    /**
     * Final, so subclasses customise only through buildViews. A null context or id array skips the
     * redraw, and a null manager skips only the push.
     */
    final override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        logger.debug("onUpdate")
        if (context != null && appWidgetIds != null) {
            val widgetDataRepository = context.getComponentAccess().playbackStatePrefs.get()
            // The state reaches buildViews as WidgetData?, so subclasses must cope with no saved
            // state.
            val widgetData = widgetDataRepository.loadTransportState()
            val views = RemoteViews(context.packageName, layoutId)

            appWidgetManager?.updateAppWidget(
                appWidgetIds,
                buildViews(
                    views = views,
                    widgetData = widgetData,
                    context = context,
                    appWidgetIds = appWidgetIds
                )
            )
        }
    }

    abstract fun buildViews(
        views: RemoteViews,
        widgetData: WidgetData?,
        context: Context,
        appWidgetIds: IntArray,
    ): RemoteViews
}
