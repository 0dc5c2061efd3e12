/*
 * Turns a deep-link regex match into a navigation call, picking the target by the route index this
 * handler was built with. DeepLinkRouter builds one handler per route, and its handle method calls
 * the handler with the match found in the link's path. Each branch reads capture group 1 where it
 * needs a value and packs it into the argument bundle of the chosen destination.
 */
package activity

import com.obrezo.app.R
import android.os.Bundle
import app.media.GlobalContactAction
import app.radio2.RadioShowDetailsArgs
import app.ui.ChannelDetailFragmentArgs
import app.web.WebPageArgs

class DeepLinkRouteHandler(
    val router: DeepLinkRouter,
    val routeIndex: Int
) : (MatchResult) -> Unit {

    override fun invoke(match: MatchResult) {
        when (routeIndex) {
            0 -> {
                // The subject is null when the pattern has no capture group; otherwise it is the
                // trimmed group text.
                val subject = if (match.groupValues.size > 1) match.groupValues[1].trim() else null
                // An empty subject becomes null, so "  billing " opens contact with "billing" and
                // true, while "" opens it with null and false.
                val extras = if (subject != "") subject else null
                router.navController.navigate(R.id.account_help_contact, GlobalContactAction(extras, extras != null).args)
            }

            1 -> {
                // Capture group 1 is appended unchanged as the last path segment of the reset page
                // address.
                router.navController.navigate(R.id.webPageFragment,
                    WebPageArgs("https://www.streaming-service.example/member/reset_password/${match.groupValues[1]}", true, false).toBundle())
            }

            2 -> {
                router.navController.navigate(R.id.all_channels_tab, Bundle().apply { putString("filterKey", "followed") })
            }

            3 -> {
                val slug = match.groupValues[1]
                // The "followed" slug opens the same filtered channel list as route 2 instead of a
                // show.
                if (slug == "followed") {
                    router.navController.navigate(R.id.all_channels_tab, Bundle().apply { putString("filterKey", "followed") })
                } else {
                    // A shared episode link (/shows/<show>/episodes/<episode>) opens the show on that episode.
                    val episode = Regex("/episodes/([a-zA-Z0-9\\-]+)").find(match.value)?.groupValues?.get(1)
                    router.navController.navigate(R.id.radioShowDetailsTab, RadioShowDetailsArgs(showSlug = slug, episodeSlug = episode).packToBundle())
                }
            }

            4 -> {
                // The channel is passed by the slug from group 1, with -1L in the numeric slot.
                router.navController.navigate(R.id.channelHomeFragment, ChannelDetailFragmentArgs(-1L, match.groupValues[1]).toBundle())
            }

            else -> {
                // A missing or blank group gives a null SKU; "   " yields null.
                val sku = if (match.groupValues.size < 2 || match.groupValues[1].isBlank()) null else match.groupValues[1]
                router.navController.navigate(R.id.global_premium, Bundle().apply {
                    putString("productSku", sku)
                    // A promoted purchase starts only when no SKU was given.
                    putBoolean("startPromotedPurchase", sku == null)
                })
            }
        }
    }
}
