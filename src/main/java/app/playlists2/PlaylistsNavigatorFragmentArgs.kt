/*
 * Reads three optional navigation arguments, tab, tag and play, from a bundle. Each is null when
 * its key is absent or holds null, so this parsing never throws for missing values.
 */
package app.playlists2

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistsNavigatorFragmentArgs(
    val tab: String?,
    val tag: String?,
    val play: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistsNavigatorFragmentArgs {
            // Set before any read so the bundle unparcels its values with this app's class loader.
            bundle.setClassLoader(PlaylistsNavigatorFragmentArgs::class.java.classLoader)

            var _tab: String? = null
            if (bundle.containsKey("tab")) {
                _tab = bundle.getString("tab")
            }

            var _tag: String? = null
            if (bundle.containsKey("tag")) {
                _tag = bundle.getString("tag")
            }

            var _play: String? = null
            if (bundle.containsKey("play")) {
                _play = bundle.getString("play")
            }

            return PlaylistsNavigatorFragmentArgs(_tab, _tag, _play)
        }
    }
}
