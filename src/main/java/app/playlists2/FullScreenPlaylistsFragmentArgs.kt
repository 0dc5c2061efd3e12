/*
 * Reads the one required navigation argument, tagName, from a bundle. A missing key and a stored
 * null both throw IllegalArgumentException, so a constructed instance always holds a string.
 */
package app.playlists2

import android.os.Bundle
import androidx.navigation.NavArgs

data class FullScreenPlaylistsFragmentArgs(
    val tagName: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FullScreenPlaylistsFragmentArgs {
            // Set before any read so the bundle unparcels its values with this app's class loader.
            bundle.setClassLoader(FullScreenPlaylistsFragmentArgs::class.java.classLoader)

            var _tagName: String
            if (bundle.containsKey("tagName")) {
                _tagName = bundle.getString("tagName")?: throw IllegalArgumentException("Argument \"tagName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"tagName\" is missing and does not have an android:defaultValue")
            }

            return FullScreenPlaylistsFragmentArgs(_tagName)
        }
    }
}
