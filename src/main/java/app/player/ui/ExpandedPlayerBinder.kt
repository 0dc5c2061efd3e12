/*
 * Turns an inflated expanded-player view tree into a FragmentPlayerExpandedBinding by looking up
 * each id with ViewLookup.find and casting the result to the widget type the binding expects. Most
 * lookups search from root. Three groups are searched inside their own container and packed into
 * holder objects first: the collapsed-player children become ExpandedPlayerMainViews, the follow
 * row becomes FollowRowBinding and the play/pause track container becomes
 * ExpandedPlayerSecondaryViews. A required view that is absent throws the exception built by
 * missingView at once, while a few optional views pass through as null. The class has no fields,
 * so the single BINDER instance can serve every call.
 */
package app.player.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import com.obrezo.app.R
import com.obrezo.app.views.ArtworkStackView
import com.obrezo.app.views.SmallFollowButton
import app.premium.databinding.ExpandedPlayerMainViews
import app.premium.databinding.ExpandedPlayerSecondaryViews
import app.premium.databinding.FollowRowBinding
import databinding.FragmentPlayerExpandedBinding
import app.premium.databinding.KindLinearBinding
import viewtools.ViewLookup

// Binds the expanded player layout; a missing required view throws with that view's resource name.
class ExpandedPlayerBinder : (View) -> FragmentPlayerExpandedBinding {
    companion object {
        @JvmField
        val BINDER = ExpandedPlayerBinder()
    }

    /**
     * Lookups run in a fixed order and stop at the first missing required view, so the exception
     * names only that view and nothing after it is checked in that call.
     */
    override fun invoke(root: View): FragmentPlayerExpandedBinding {
        val idPlayer = R.id.artwork_view
        // The cast is to a nullable type, so a null result falls through to the throw, but a view
        // of another class throws ClassCastException rather than the missing-view error; every
        // cast-and-throw line below behaves the same way.
        val player = ViewLookup.find(idPlayer, root) as ArtworkStackView? ?: throw missingView(root, idPlayer)
        val idStatusLine = R.id.artwork_view_foreground
        val statusLine = ViewLookup.find(idStatusLine, root) ?: throw missingView(root, idStatusLine)
        val idStation = R.id.bar_title
        // Station and show are optional: a null result goes straight into the binding with no
        // throw.
        val station = ViewLookup.find(idStation, root)
        val idShow = R.id.drawer_handle
        val show = ViewLookup.find(idShow, root)
        val idShowFollow = R.id.button_follow
        val showFollow = ViewLookup.find(idShowFollow, root) as SmallFollowButton? ?: throw missingView(root, idShowFollow)
        val idCollapsedPlayerContainer = 2131362432
        // The lookups from here until ExpandedPlayerMainViews is built search inside this
        // container rather than root, and their errors report the id against this container's
        // resources.
        val collapsedPlayerContainer = ViewLookup.find(idCollapsedPlayerContainer, root) ?: throw missingView(root, idCollapsedPlayerContainer)
        val idVolPlayer = R.id.vol_player
        val volPlayer = ViewLookup.find(idVolPlayer, collapsedPlayerContainer) as FrameLayout? ?: throw missingView(collapsedPlayerContainer, idVolPlayer)
        val idInfoCover = R.id.info_cover
        val infoCover = ViewLookup.find(idInfoCover, collapsedPlayerContainer) as ImageView? ?: throw missingView(collapsedPlayerContainer, idInfoCover)
        val idInfoFavorite = R.id.info_favorite
        val infoFavorite = ViewLookup.find(idInfoFavorite, collapsedPlayerContainer) as RelativeLayout? ?: throw missingView(collapsedPlayerContainer, idInfoFavorite)
        val idInfoLike = R.id.info_like
        val infoLike = ViewLookup.find(idInfoLike, collapsedPlayerContainer) as TextView? ?: throw missingView(collapsedPlayerContainer, idInfoLike)
        val idInfoStats = R.id.info_stats
        val infoStats = ViewLookup.find(idInfoStats, collapsedPlayerContainer) as TextView? ?: throw missingView(collapsedPlayerContainer, idInfoStats)
        val idInfoTags = R.id.info_tags
        val infoTags = ViewLookup.find(idInfoTags, collapsedPlayerContainer) as TextView? ?: throw missingView(collapsedPlayerContainer, idInfoTags)
        val idInfoPlay = R.id.info_play
        val infoPlay = ViewLookup.find(idInfoPlay, collapsedPlayerContainer) as ImageButton? ?: throw missingView(collapsedPlayerContainer, idInfoPlay)
        // This is a plain cast, so a container that is not a RelativeLayout throws
        // ClassCastException here, after all its children have already been found.
        val collapsedLayout = collapsedPlayerContainer as RelativeLayout
        val idPlayerContainer = R.id.player_container
        // Kept as a plain View with no cast, so any view class is accepted for this id.
        val playerContainer = ViewLookup.find(idPlayerContainer, collapsedPlayerContainer) ?: throw missingView(collapsedPlayerContainer, idPlayerContainer)
        val idSleepButton = R.id.sleep_button
        val sleepButton = ViewLookup.find(idSleepButton, collapsedPlayerContainer) as FrameLayout? ?: throw missingView(collapsedPlayerContainer, idSleepButton)
        val idSkip = R.id.skip
        val skip = ViewLookup.find(idSkip, collapsedPlayerContainer) as ImageButton? ?: throw missingView(collapsedPlayerContainer, idSkip)
        val idLike = R.id.like
        val like = ViewLookup.find(idLike, collapsedPlayerContainer) as FrameLayout? ?: throw missingView(collapsedPlayerContainer, idLike)
        val idShare = R.id.share
        val share = ViewLookup.find(idShare, collapsedPlayerContainer) as ImageButton? ?: throw missingView(collapsedPlayerContainer, idShare)
        val idScrubberControl = R.id.scrubber_control
        val scrubberControl = ViewLookup.find(idScrubberControl, collapsedPlayerContainer) as ProgressBar? ?: throw missingView(collapsedPlayerContainer, idScrubberControl)
        val idArtworkControl = R.id.artwork_control
        val artworkControl = ViewLookup.find(idArtworkControl, collapsedPlayerContainer) as ImageView? ?: throw missingView(collapsedPlayerContainer, idArtworkControl)
        val idStat = R.id.stat_button
        val stat = ViewLookup.find(idStat, collapsedPlayerContainer) as RelativeLayout? ?: throw missingView(collapsedPlayerContainer, idStat)
        val idSun = R.id.sun_button
        val sun = ViewLookup.find(idSun, collapsedPlayerContainer) as RelativeLayout? ?: throw missingView(collapsedPlayerContainer, idSun)
        val idTask = R.id.task_button
        val task = ViewLookup.find(idTask, collapsedPlayerContainer) as ImageView? ?: throw missingView(collapsedPlayerContainer, idTask)
        val idBook = R.id.book_button
        val book = ViewLookup.find(idBook, collapsedPlayerContainer) as TextView? ?: throw missingView(collapsedPlayerContainer, idBook)
        val idAttirbute = R.id.attirbute_container
        val attirbute = ViewLookup.find(idAttirbute, collapsedPlayerContainer) as RelativeLayout? ?: throw missingView(collapsedPlayerContainer, idAttirbute)
        // Several arguments share a type (TextView, RelativeLayout, ImageButton, FrameLayout,
        // ImageView), so swapping two of them would still compile; keep this order matched to the
        // constructor.
        val collapsedPlayer = ExpandedPlayerMainViews(collapsedLayout, volPlayer, infoCover, infoFavorite, infoLike, infoStats, infoTags, infoPlay, playerContainer, sleepButton, skip, like, share, scrubberControl, artworkControl, stat, sun, task, book, attirbute)
        val idNavController = R.id.nav_controller
        // Optional: cast to LinearLayout but with no throw, so the binding receives null when the
        // layout lacks this view.
        val navController = ViewLookup.find(idNavController, root) as LinearLayout?
        val idPreview = R.id.offline_indicator
        // Required only so that it can be passed to KindLinearBinding.bind below; that binding is
        // then discarded.
        val preview = ViewLookup.find(idPreview, root) ?: throw missingView(root, idPreview)
        // Bound only to verify the included layout
        KindLinearBinding.bind(preview)
        val idExpandPanel = R.id.search_close_btn
        val expandPanel = ViewLookup.find(idExpandPanel, root) as ImageView? ?: throw missingView(root, idExpandPanel)
        val idSearchContainer = R.id.search_container
        val searchContainer = ViewLookup.find(idSearchContainer, root) as RelativeLayout? ?: throw missingView(root, idSearchContainer)
        val idFollowRow = R.id.following_layout
        // found is the follow row's container. The next lookups search inside it, and it is later
        // cast to FrameLayout.
        val found = ViewLookup.find(idFollowRow, root) ?: throw missingView(root, idFollowRow)
        val idFollowInfo = R.id.following_artist_layout
        val followInfo = ViewLookup.find(idFollowInfo, found) as RelativeLayout? ?: throw missingView(found, idFollowInfo)
        // Only its presence is checked; the found view itself is dropped.
        val idFollowArt = R.id.following_artist_close_btn
        // Required but not kept in the binding
        ViewLookup.find(idFollowArt, found) as LinearLayout? ?: throw missingView(found, idFollowArt)
        val idFollowLabel = R.id.more_info
        val followLabel = ViewLookup.find(idFollowLabel, found) as TextView? ?: throw missingView(found, idFollowLabel)
        // A plain cast: a follow row that is not a FrameLayout throws ClassCastException after its
        // children were already found.
        val followRow = FollowRowBinding(found as FrameLayout, followInfo, followLabel)
        val idPremiumRow = R.id.play_pause_track_container
        // found2 is the secondary group's container. Every lookup up to the
        // ExpandedPlayerSecondaryViews construction searches inside it.
        val found2 = ViewLookup.find(idPremiumRow, root) ?: throw missingView(root, idPremiumRow)
        val idPremiumSub = R.id.play_pause_track_image
        // Required but not kept in the binding
        ViewLookup.find(idPremiumSub, found2) as ImageView? ?: throw missingView(found2, idPremiumSub)
        val idPremiumInfo = R.id.play_pause_track_layout
        val premiumInfo = ViewLookup.find(idPremiumInfo, found2) as RelativeLayout? ?: throw missingView(found2, idPremiumInfo)
        val idPremiumTags = R.id.prev_track_container
        val premiumTags = ViewLookup.find(idPremiumTags, found2) as AppCompatToggleButton? ?: throw missingView(found2, idPremiumTags)
        val idPremiumCast = R.id.prev_track_layout
        val premiumCast = ViewLookup.find(idPremiumCast, found2) as ConstraintLayout? ?: throw missingView(found2, idPremiumCast)
        val idTitle = R.id.prev_track_text
        val title = ViewLookup.find(idTitle, found2) as TextView? ?: throw missingView(found2, idTitle)
        val idShowTrack = R.id.previous_track
        val showTrack = ViewLookup.find(idShowTrack, found2) as MediaRouteButton? ?: throw missingView(found2, idShowTrack)
        val idFeatures = R.id.history_container
        val features = ViewLookup.find(idFeatures, found2) as TextView? ?: throw missingView(found2, idFeatures)
        val idLogo = R.id.selected_station_list
        val logo = ViewLookup.find(idLogo, found2) as ImageView? ?: throw missingView(found2, idLogo)
        val idContainer = R.id.recents_footer_container
        // Checked for presence only. A missing view throws, but nothing is stored.
        ViewLookup.find(idContainer, found2) as LinearLayout? ?: throw missingView(found2, idContainer)
        // This plain cast comes before the last presence check, so a container of the wrong type
        // throws ClassCastException before show_progress is looked up.
        val secondaryLayout = found2 as RelativeLayout
        val idLoader = R.id.show_progress
        ViewLookup.find(idLoader, found2) as LinearLayout? ?: throw missingView(found2, idLoader)
        // Takes eight views. The children checked only for presence are not passed in.
        val secondary = ExpandedPlayerSecondaryViews(secondaryLayout, premiumInfo, premiumTags, premiumCast, title, showTrack, features, logo)
        val idRegistrationTitle = R.id.registration_titleTV
        // From here the lookups search from root again.
        val registrationTitle = ViewLookup.find(idRegistrationTitle, root) as TextView? ?: throw missingView(root, idRegistrationTitle)
        val idRegistrationTerms = R.id.registration_termsTV
        ViewLookup.find(idRegistrationTerms, root) as LinearLayout?
        val idRegistrationFooter = R.id.registration_footerRL
        val registrationFooter = ViewLookup.find(idRegistrationFooter, root) as RelativeLayout? ?: throw missingView(root, idRegistrationFooter)
        val idRegistrationText = R.id.registration_footer_textTV
        val registrationText = ViewLookup.find(idRegistrationText, root) as TextView? ?: throw missingView(root, idRegistrationText)
        // root fills two constructor slots, the first and the fifth. Station, show and
        // navController may be null; every other argument is non-null.
        return FragmentPlayerExpandedBinding(root, player, statusLine, station, root, show, showFollow, collapsedPlayer, navController, expandPanel, searchContainer, followRow, secondary, registrationTitle, registrationFooter, registrationText)
    }

    /**
     * The exception is returned rather than thrown so that callers can write ?: throw.
     * getResourceName resolves the id through the given view's resources and itself throws
     * Resources.NotFoundException for an unknown id.
     */
    private fun missingView(root: View, id: Int) = NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
