/*
 * Immutable bundle of transport controls, a main action, title and labels, optional images and an
 * optional tune-in request for one display.
 */
package app.marker

import app.label.ColorResources
import app.marker.PlaybackStatus as FindChannelByKeyContinuation
import widget.PlaybackTransportControlSet as ActionTask
import player.TuneInRequest

data class WidgetData(
    val transportControlSet: ActionTask,
    val mainAction: FindChannelByKeyContinuation,
    val mediaContextTitle: String?,
    val mediaMainLabel: String,
    val mediaSecondaryLabel: ColorResources?,
    val images: Marker?,
    val tuneInRequest: TuneInRequest?,
)
