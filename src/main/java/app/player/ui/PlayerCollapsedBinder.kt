/*
 * Turns an inflated collapsed-player root view into a FragmentPlayerCollapsedBinding by finding
 * each required child by ID. If any lookup fails, it throws a NullPointerException that names the
 * missing resource. The class is a FunctionReferenceImpl that also implements Function1<View,
 * FragmentPlayerCollapsedBinding>, so the single BINDER instance can be passed to any code that
 * expects a (View) -> binding function. Several lookups only check that a view exists and drop the
 * result; seven views reach the binding.
 */
package app.player.ui

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlayerCollapsedBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import views.ViewLookup

/**
 * The constructor arguments only describe the referenced function to the function-reference base
 * class; invoke never reads them.
 */
class PlayerCollapsedBinder(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<View, FragmentPlayerCollapsedBinding> {

    override fun invoke(p0: View): FragmentPlayerCollapsedBinding {
        val view = p0
        // Each lookup throws before any later view is searched, so the error always reports the
        // first missing ID in this order.
        val artwork = ViewLookup.findChild<ImageView>(R.id.artwork, view) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.artwork)}"
        )
        // This view is identified by a raw numeric ID rather than an R constant; it must exist but
        // is not stored.
        ViewLookup.findChild<TextView>(2131362144, view) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(2131362144)}"
        )
        val onAirLabel = ViewLookup.findChild<TextView>(R.id.on_air_label, view) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.on_air_label)}"
        )

        val playPauseButton = ViewLookup.findChild<ImageButton>(R.id.play_pause_button, view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.play_pause_button)}")
        ViewLookup.findChild<RelativeLayout>(R.id.player_layout, view) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.player_layout)}"
        )
        // The root itself must be a RelativeLayout, or this cast throws ClassCastException after
        // all earlier lookups have passed.
        val rootLayout = view as RelativeLayout
        val titleView =
            ViewLookup.findChild<TextView>(R.id.title_view, view) ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.title_view)}"
            )
        val progressBar =
            ViewLookup.findChild<ProgressBar>(R.id.progress_bar, view) ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.progress_bar)}"
            )
        val timeView = ViewLookup.findChild<TextView>(R.id.time_view, view) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.time_view)}"
        )
        // The info button and the inner collapsed layout are checked only for presence; neither is
        // passed to the binding.
        ViewLookup.findChild<ImageView>(R.id.info_button, view) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.info_button)}"
        )
        ViewLookup.findChild<RelativeLayout>(R.id.player_collapsed_layout, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.player_collapsed_layout)}"
            )
        // The argument order must match the binding constructor: root, artwork, on-air label,
        // button, title, progress bar, time.
        return FragmentPlayerCollapsedBinding(
            rootLayout,
            artwork,
            onAirLabel,
            playPauseButton,
            titleView,
            progressBar,
            timeView
        )
    }

    companion object {
        /**
         * Arity 1 and the signature string describe bind(View) on the binding class returning the
         * binding, which matches invoke's single View parameter.
         */
        val BINDER: PlayerCollapsedBinder =
            PlayerCollapsedBinder(
                1,
                FragmentPlayerCollapsedBinding::class.java,
                "bind",
                "bind(Landroid/view/View;)Lcom/obrezo/app/databinding/FragmentPlayerCollapsedBinding;",
                0
            )
    }
}
