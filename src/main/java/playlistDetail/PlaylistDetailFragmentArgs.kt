/*
 * Carries the three navigation arguments of the playlist detail destination and converts them to
 * and from a Bundle under the keys playlistId, playlistSlug and play. Missing keys fall back to
 * the constructor defaults, so toBundle followed by fromBundle gives back an equal object.
 */
package playlistDetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistDetailFragmentArgs(
    val playlistId: Long = -1,
    val playlistSlug: String? = null,
    val play: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistDetailFragmentArgs {
            bundle.setClassLoader(PlaylistDetailFragmentArgs::class.java.classLoader)
            // Checking containsKey first keeps -1 as the missing-id value, since Bundle.getLong
            // alone would return 0.
            return PlaylistDetailFragmentArgs(
                if (bundle.containsKey("playlistId")) bundle.getLong("playlistId") else -1,
                if (bundle.containsKey("playlistSlug")) bundle.getString("playlistSlug") else null,
                if (bundle.containsKey("play")) bundle.getBoolean("play") else false
            )
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putLong("playlistId", playlistId)
        bundle.putString("playlistSlug", playlistSlug)
        bundle.putBoolean("play", play)
        return bundle
    }
}
