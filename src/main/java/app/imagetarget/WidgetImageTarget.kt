package app.imagetarget

import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.request.target.AppWidgetTarget
import com.obrezo.app.R

/** Puts a loaded bitmap into the widgets' artwork view. */
class WidgetImageTarget(context: Context, width: Int, height: Int, views: RemoteViews, appWidgetIds: IntArray) :
    AppWidgetTarget(context, width, height, R.id.artwork, views, *appWidgetIds)
