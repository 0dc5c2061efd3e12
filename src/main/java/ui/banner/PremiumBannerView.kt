package ui.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.playback3.BannerEmpty
import app.playback3.BannerHidden
import app.playback3.DiscountBanner
import app.playback3.PlayerProvider
import app.playback3.TrialBanner
import V0.h0_2

/**
 * View for the premium banner.
 */
class PremiumBannerView(context: Context) : FrameLayout(context, null, 0) {

	/**
	 * Read when the chip is clicked rather than when it is composed, so a listener set after
	 * binding still takes effect. Null makes clicks do nothing.
	 */
	private var drariViaInfoClickListener: (() -> Unit)? = null

	/**
	 * Root view of the banner.
	 *
	 * @return root view of the banner
	 */
	val view: View

	/**
	 * Compose view for premium pass chip.
	 */
	private val composeView: ComposeView

	/**
	 * Container for the trial and discount banners that prompt users to purchase premium.
	 */
	private val bannerContainer: ViewGroup

	/**
	 * Button to close trial/discount banner.
	 */
	private val closeButton: View

	/**
	 * Container around basic information, e.g. trial duration, discount percent.
	 */
	private val infoContainer: ViewGroup

	/**
	 * Trial or discount information.
	 */
	private val messageText: TextView

	/**
	 * Container around trial/discount call to action.
	 */
	private val linkContainer: ViewGroup

	/**
	 * Trial or discount call to action.
	 */
	private val titleText: TextView

	init {
		val layoutInflater = LayoutInflater.from(context)
		// With this view as the root, the layout is attached to this FrameLayout and the returned
		// view is this FrameLayout itself.
		view = layoutInflater.inflate(R.layout.view_premium_banner, this)

		composeView = view.findViewById(R.id.premium_pass_chip)

		bannerContainer = view.findViewById(R.id.banner_container)

		// Looked up inside bannerContainer, so the close button must be a descendant of it in the
		// layout.
		closeButton = bannerContainer.findViewById(R.id.close_button)

		infoContainer = view.findViewById(R.id.info_container)

		messageText = view.findViewById(R.id.message_text)

		linkContainer = view.findViewById(R.id.link_container)

		titleText = view.findViewById(R.id.title_text)
	}

	/**
	 * Use the new state to bind data.
	 *
	 * @param state new player provider
	 */
	fun bindState(state: PlayerProvider) {
		// Returns before any view changes, so an empty state keeps whatever the previous bind
		// showed.
		if (state is BannerEmpty) {
			return
		}

		val playerPass = state.player
		if (playerPass != null) {
			// The strategy is set again and the content replaced on every bind with a non-null
			// player.
			composeView.setViewCompositionStrategy(h0_2.e)
			composeView.setContent {
				Surface(
					modifier = Modifier.padding(end = 13.dp),
					onClick = { drariViaInfoClickListener?.invoke() },
					color = YouTubeTheme.colors.interactiveFills.lessImportant,
					shape = CircleShape,
				) {
					Row(
						modifier = Modifier.padding(
							horizontal = 6.dp,
							vertical = 2.dp,
						),
						verticalAlignment = Alignment.Top,
					) {
						PlayerPassIcon(
							sizes = PassProduct.DefaultSizes(
								smallBadge = YouTheme.spacing.sixteen,
								mediumAvatar = YouTheme.spacing.sixteen,
							),
							modifier = Modifier.padding(top = 3.dp),
							product = playerPass,
						)

						VerticalSpacer(height = 6.dp)

						Text(
							text = stringResource(id = R.string.claim),
							style = YouTubeTheme.typography.smallText.emphasized,
							color = YouTubeTheme.colors.interactive.emphasizedThemeColor,
						)
					}
				}
			}
		}

		// Only hidden when there is no player. The previously composed chip content is not
		// cleared.
		composeView.visibility = if (playerPass != null) View.VISIBLE else View.GONE

		val isBannerHidden = state is BannerHidden

		bannerContainer.visibility = if (isBannerHidden) View.GONE else View.VISIBLE

		// Text fields are left untouched here, so they keep values from an earlier bind while the
		// container is gone.
		if (isBannerHidden) {
			return
		}

		val isDiscountBanner = state is DiscountBanner

		// Only titleText changes for a discount. messageText keeps its old value, but
		// infoContainer is hidden below.
		if (isDiscountBanner) {
			titleText.text = view.resources.getString(
				R.string.skip_line_ad_free_discount_title,
				state.discountPercent,
			)
		} else {
			messageText.text = if (state is TrialBanner) {
				view.resources.getString(
					R.string.skip_line_trial_body_text,
					state.trialPeriodDays,
				)
			} else {
				// States that are neither discount nor trial get the generic trial title with no
				// day count.
				view.resources.getString(R.string.skip_line_ad_free_trial_title)
			}
		}

		// Exactly one of the link and info containers is visible after a non-hidden bind.
		linkContainer.visibility = if (isDiscountBanner) View.VISIBLE else View.GONE

		infoContainer.visibility = if (isDiscountBanner) View.GONE else View.VISIBLE
	}

	/**
	 * Sets the [View.OnClickListener] for the main banner button.
	 *
	 * @param onClick on click listener
	 */
	fun setOnBannerClickListener(onClick: View.OnClickListener) {
		bannerContainer.setOnClickListener(onClick)
	}

	/**
	 * Sets the [View.OnClickListener] for the main banner close button.
	 *
	 * @param onClick on click listener
	 */
	fun setOnBannerCloseClickListener(onClick: View.OnClickListener) {
		closeButton.setOnClickListener(onClick)
	}

	/**
	 * Sets the click callback for the premium pass chip.
	 *
	 * @param onClick on click callback
	 */
	fun setOnDrariViaInfoClickListener(onClick: () -> Unit) {
		drariViaInfoClickListener = onClick
	}

	companion object {
		private const val defaultIndex = 0
	}
}
