package app.player

import android.view.View
import android.widget.ImageView

/**
 * The player's mute toggle: its root view and the icon that shows volume up or down
 * (ContextMenuClickListener kind 2 switches the player's volume and this icon).
 */
class VolumeController(val root: View, val volumeIcon: ImageView)
