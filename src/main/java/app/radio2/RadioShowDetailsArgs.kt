/*
 * Carries a show details screen's navigation arguments and moves them to and from a Bundle under
 * keys equal to the property names. fromBundle uses -1 and null for absent keys, the same as the
 * constructor defaults, so packing and reading back give an equal object.
 */
package app.radio2

import androidx.navigation.NavArgs as i_2
import android.os.Bundle

data class RadioShowDetailsArgs(
    val showId: Long = -1,
    val showSlug: String? = null,
    val showName: String? = null,
    val episodeSlug: String? = null
) : i_2 {
    /**
     * Writes all four keys, including null strings, so fromBundle finds every one present.
     */
    fun packToBundle(): Bundle {
        val bundle = Bundle()
        bundle.putLong("showId", showId)
        bundle.putString("showSlug", showSlug)
        bundle.putString("showName", showName)
        bundle.putString("episodeSlug", episodeSlug)
        return bundle
    }

    override fun toString(): String =
        "RadioShowDetailsFragmentArgs(showId=$showId, showSlug=$showSlug, showName=$showName, episodeSlug=$episodeSlug)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RadioShowDetailsArgs {
            val bundle2 = bundle
            bundle2.classLoader = RadioShowDetailsArgs::class.java.classLoader
            // getLong alone would return 0 for a missing key; the containsKey check keeps the -1
            // default.
            val showId = if (bundle2.containsKey("showId")) bundle2.getLong("showId") else -1L
            val showSlug = if (bundle2.containsKey("showSlug")) bundle2.getString("showSlug") else null
            val showName = if (bundle2.containsKey("showName")) bundle2.getString("showName") else null
            return RadioShowDetailsArgs(
                showId = showId,
                showSlug = showSlug,
                showName = showName,
                episodeSlug = if (bundle2.containsKey("episodeSlug")) bundle2.getString("episodeSlug") else null
            )
        }
    }
}
