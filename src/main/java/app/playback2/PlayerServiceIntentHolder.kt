package app.playback2

import android.content.Context
import android.content.Intent
import com.obrezo.app.TrackPlayerService

/**
 * Class acts as a provider for the [TrackPlayerService] Intent.
 *
 * @property context [Context] to create the [Intent].
 * @property serviceIntent [Intent] to start the [TrackPlayerService].
 */
class PlayerServiceIntentHolder(
  val context: Context,
) {
  /**
   * Created once at construction. Every read returns this same Intent instance.
   */
  val serviceIntent: Intent = Intent(context, TrackPlayerService::class.java)
}
