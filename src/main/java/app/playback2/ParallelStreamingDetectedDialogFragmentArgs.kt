/*
 * Holds a dialog's single navigation argument and rebuilds it from a Bundle through fromBundle.
 */
package app.playback2

import androidx.navigation.NavArgs as i_2
import android.os.Bundle

data class ParallelStreamingDetectedDialogFragmentArgs(
  val networkName: String?
) : i_2 {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ParallelStreamingDetectedDialogFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = ParallelStreamingDetectedDialogFragmentArgs::class.java.classLoader
      val __networkName : String?
      if (bundle.containsKey("networkName")) {
        __networkName = bundle.getString("networkName")
      } else {
        throw IllegalArgumentException("Required argument \"networkName\" is missing and does not have an android:defaultValue")
      }
      return ParallelStreamingDetectedDialogFragmentArgs(__networkName)
    }
  }
}
