/*
 * Turns an inflated premium layout into a FragmentPremiumBinding. For each expected child ID it
 * passes the ID to a_2.u, casts the result to a widget type, and throws NullPointerException with
 * the resource name when a required result is null. Top-level IDs are resolved against the root. A
 * group under purchase_premium_info is resolved against that info view and packed into a
 * ContainerBinding, which then enters the outer binding as a single argument. The local id
 * variable only carries the failing ID into the exception message.
 */
package app.premium.ui

import a.a_2
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Guideline
import app.premium.databinding.ContainerBinding
import app.premium.databinding.FragmentPremiumBinding

class PremiumBinder : (View) -> FragmentPremiumBinding {
  /**
   * Lookups run in source order and the first missing view aborts the whole bind, so a partly
   * filled binding is never returned.
   */
  override fun invoke(view: View): FragmentPremiumBinding {
    // Starts at 0 and is overwritten only inside the run block of a lookup that came back null,
    // just before that lookup's exception reads it.
    var id : Int = 0
    val view_closePremiumButton = R.id.close_premium_button
    // A null result makes the run block record this ID and yield null, so the second elvis throws
    // with this resource's name. A non-null result of the wrong widget type throws
    // ClassCastException instead.
    val closePremiumButton = (a_2.u(view_closePremiumButton, view) as TextView?) ?: run {
      id = view_closePremiumButton
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    // Required in the layout, but not kept by the binding
    val view_closePremiumHeader = R.id.close_premium_header
    val closePremiumHeader = (a_2.u(view_closePremiumHeader, view) as ImageView?) ?: run {
      id = view_closePremiumHeader
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_premiumScrollView = R.id.premium_scroll_view
    val premiumScrollView = (a_2.u(view_premiumScrollView, view) as ScrollView?) ?: run {
      id = view_premiumScrollView
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    // premium_text1 through premium_text3 are each required TextViews and are passed to the
    // binding in this same order.
    val view_premiumText1 = R.id.premium_text1
    val premiumText1 = (a_2.u(view_premiumText1, view) as TextView?) ?: run {
      id = view_premiumText1
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_premiumText2 = R.id.premium_text2
    val premiumText2 = (a_2.u(view_premiumText2, view) as TextView?) ?: run {
      id = view_premiumText2
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_premiumText3 = R.id.premium_text3
    val premiumText3 = (a_2.u(view_premiumText3, view) as TextView?) ?: run {
      id = view_premiumText3
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_premiumTopContent = R.id.premium_top_content
    val premiumTopContent = (a_2.u(view_premiumTopContent, view) as RelativeLayout?) ?: run {
      id = view_premiumTopContent
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_purchasePremiumActionButton = R.id.purchase_premium_action_button
    // Must be a Button, so a plain TextView under this ID fails the cast.
    val purchasePremiumActionButton = (a_2.u(view_purchasePremiumActionButton, view) as Button?) ?: run {
      id = view_purchasePremiumActionButton
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_purchasePremiumActionsLayout = R.id.purchase_premium_actions_layout
    // Both this and premium_top_content must be RelativeLayouts, and a differently typed container
    // fails the cast rather than the null check.
    val purchasePremiumActionsLayout = (a_2.u(view_purchasePremiumActionsLayout, view) as RelativeLayout?) ?: run {
      id = view_purchasePremiumActionsLayout
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_purchasePremiumInfo = R.id.purchase_premium_info
    // The result is not cast here, so any View type passes this check. The FrameLayout requirement
    // is enforced only when ContainerBinding is built. This view is the parent for every lookup
    // down to the total text.
    val view_purchasePremiumInfo2 = a_2.u(view_purchasePremiumInfo, view) ?: run {
      id = view_purchasePremiumInfo
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_purchasePremiumInfo2_feature1Img = R.id.close_premium_header
    // From here on, lookups run against the info view rather than the root, and error messages
    // take resource names from that view's resources.
    val purchasePremiumInfo2Feature1Img = (a_2.u(view_purchasePremiumInfo2_feature1Img, view_purchasePremiumInfo2) as ImageView?) ?: run {
      id = view_purchasePremiumInfo2_feature1Img
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    // Feature images two to six are each required ImageViews inside the info view, and any one
    // that is absent aborts the bind.
    val view_purchasePremiumInfo2_feature2Img = R.id.feature_2_img
    val purchasePremiumInfo2Feature2Img = (a_2.u(view_purchasePremiumInfo2_feature2Img, view_purchasePremiumInfo2) as ImageView?) ?: run {
      id = view_purchasePremiumInfo2_feature2Img
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature3Img = R.id.feature_3_img
    val purchasePremiumInfo2Feature3Img = (a_2.u(view_purchasePremiumInfo2_feature3Img, view_purchasePremiumInfo2) as ImageView?) ?: run {
      id = view_purchasePremiumInfo2_feature3Img
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature4Img = R.id.feature_4_img
    val purchasePremiumInfo2Feature4Img = (a_2.u(view_purchasePremiumInfo2_feature4Img, view_purchasePremiumInfo2) as ImageView?) ?: run {
      id = view_purchasePremiumInfo2_feature4Img
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature5Img = R.id.feature_5_img
    val purchasePremiumInfo2Feature5Img = (a_2.u(view_purchasePremiumInfo2_feature5Img, view_purchasePremiumInfo2) as ImageView?) ?: run {
      id = view_purchasePremiumInfo2_feature5Img
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature6Img = R.id.feature_6_img
    val purchasePremiumInfo2Feature6Img = (a_2.u(view_purchasePremiumInfo2_feature6Img, view_purchasePremiumInfo2) as ImageView?) ?: run {
      id = view_purchasePremiumInfo2_feature6Img
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature6Text1 = R.id.feature_6_text1
    // All five feature-6 texts must be TextViews inside the info view.
    val purchasePremiumInfo2Feature6Text1 = (a_2.u(view_purchasePremiumInfo2_feature6Text1, view_purchasePremiumInfo2) as TextView?) ?: run {
      id = view_purchasePremiumInfo2_feature6Text1
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature6Text2 = R.id.feature_6_text2
    val purchasePremiumInfo2Feature6Text2 = (a_2.u(view_purchasePremiumInfo2_feature6Text2, view_purchasePremiumInfo2) as TextView?) ?: run {
      id = view_purchasePremiumInfo2_feature6Text2
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature6Text3 = R.id.feature_6_text3
    val purchasePremiumInfo2Feature6Text3 = (a_2.u(view_purchasePremiumInfo2_feature6Text3, view_purchasePremiumInfo2) as TextView?) ?: run {
      id = view_purchasePremiumInfo2_feature6Text3
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature6Text4 = R.id.feature_6_text4
    val purchasePremiumInfo2Feature6Text4 = (a_2.u(view_purchasePremiumInfo2_feature6Text4, view_purchasePremiumInfo2) as TextView?) ?: run {
      id = view_purchasePremiumInfo2_feature6Text4
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_feature6Text5 = R.id.feature_6_text5
    val purchasePremiumInfo2Feature6Text5 = (a_2.u(view_purchasePremiumInfo2_feature6Text5, view_purchasePremiumInfo2) as TextView?) ?: run {
      id = view_purchasePremiumInfo2_feature6Text5
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    // Optional views: may be missing from the layout
    val view_purchasePremiumInfo2_featureDivider = R.id.feature_divider
    // Unlike its neighbours, this lookup has no elvis and no cast, so a null result is kept and
    // handed to ContainerBinding as is.
    val purchasePremiumInfo2FeatureDivider = a_2.u(view_purchasePremiumInfo2_featureDivider, view_purchasePremiumInfo2)

    val view_purchasePremiumInfo2_featureHorizon = R.id.feature_horizon
    // A missing guideline gives null without an exception, but a present view of another type
    // still throws ClassCastException.
    val purchasePremiumInfo2FeatureHorizon = a_2.u(view_purchasePremiumInfo2_featureHorizon, view_purchasePremiumInfo2) as Guideline?

    val view_purchasePremiumInfo2_featureSocialLayout = R.id.feature_social_layout
    // Every lookup from here to the end is required again; only the divider and the guideline
    // above may be absent.
    val purchasePremiumInfo2FeatureSocialLayout = (a_2.u(view_purchasePremiumInfo2_featureSocialLayout, view_purchasePremiumInfo2) as LinearLayout?) ?: run {
      id = view_purchasePremiumInfo2_featureSocialLayout
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_premiumArrow = R.id.premium_arrow
    // The arrow, compose view, period and total are the info-view children that ContainerBinding
    // receives below, together with the divider.
    val purchasePremiumInfo2PremiumArrow = (a_2.u(view_purchasePremiumInfo2_premiumArrow, view_purchasePremiumInfo2) as ImageView?) ?: run {
      id = view_purchasePremiumInfo2_premiumArrow
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_premiumSwiftyCustomView = R.id.premium_swifty_custom_view
    // Must be a ComposeView. A classic view under this ID fails the cast.
    val purchasePremiumInfo2PremiumSwiftyCustomView = (a_2.u(view_purchasePremiumInfo2_premiumSwiftyCustomView, view_purchasePremiumInfo2) as ComposeView?) ?: run {
      id = view_purchasePremiumInfo2_premiumSwiftyCustomView
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_purchasePremiumPeriod = R.id.info_premium_period
    // Uses info_premium_period. The similarly named top-level view further down uses
    // purchase_premium_period and is searched from the root.
    val purchasePremiumInfo2PurchasePremiumPeriod = (a_2.u(view_purchasePremiumInfo2_purchasePremiumPeriod, view_purchasePremiumInfo2) as TextView?) ?: run {
      id = view_purchasePremiumInfo2_purchasePremiumPeriod
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    val view_purchasePremiumInfo2_purchasePremiumTotal = R.id.purchase_premium_total
    val purchasePremiumInfo2PurchasePremiumTotal = (a_2.u(view_purchasePremiumInfo2_purchasePremiumTotal, view_purchasePremiumInfo2) as TextView?) ?: run {
      id = view_purchasePremiumInfo2_purchasePremiumTotal
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view_purchasePremiumInfo2.getResources().getResourceName(id)))

    // Built before the remaining top-level lookups. The cast throws ClassCastException unless the
    // info view is a FrameLayout, and the divider may be null here. Arguments are positional, so
    // their order must follow ContainerBinding's constructor.
    val view_purchasePremiumInfo2Container = ContainerBinding(
		  view_purchasePremiumInfo2 as FrameLayout,
		  purchasePremiumInfo2FeatureDivider,
		  purchasePremiumInfo2PremiumArrow,
		  purchasePremiumInfo2PremiumSwiftyCustomView,
		  purchasePremiumInfo2PurchasePremiumPeriod,
		  purchasePremiumInfo2PurchasePremiumTotal,
		  2,
	  )

    val view_purchasePremiumPeriod = R.id.purchase_premium_period
    // Lookups return to the root here, so error messages again use the root's resources.
    val purchasePremiumPeriod = (a_2.u(view_purchasePremiumPeriod, view) as TextView?) ?: run {
      id = view_purchasePremiumPeriod
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_purchasingIndicator = R.id.purchasing_indicator
    // Must be a ProgressBar. It becomes the twelfth binding argument, counting the root, right
    // after the period text.
    val purchasingIndicator = (a_2.u(view_purchasingIndicator, view) as ProgressBar?) ?: run {
      id = view_purchasingIndicator
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_restoreText = R.id.restore_text
    // The restore texts and titles each come in plain, top and bottom variants. All six are
    // required TextViews and are passed to the binding in the order plain, bottom, top.
    val restoreText = (a_2.u(view_restoreText, view) as TextView?) ?: run {
      id = view_restoreText
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_restoreTextBottom = R.id.restore_text_bottom
    val restoreTextBottom = (a_2.u(view_restoreTextBottom, view) as TextView?) ?: run {
      id = view_restoreTextBottom
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_restoreTextTop = R.id.restore_text_top
    val restoreTextTop = (a_2.u(view_restoreTextTop, view) as TextView?) ?: run {
      id = view_restoreTextTop
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    // Required in the layout, but not kept by the binding
    val view_restoreTextTopView = R.id.restore_text_top_view
    val restoreTextTopView = (a_2.u(view_restoreTextTopView, view) as ImageView?) ?: run {
      id = view_restoreTextTopView
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_restoreTitle = R.id.restore_title
    val restoreTitle = (a_2.u(view_restoreTitle, view) as TextView?) ?: run {
      id = view_restoreTitle
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_restoreTitleBottom = R.id.restore_title_bottom
    val restoreTitleBottom = (a_2.u(view_restoreTitleBottom, view) as TextView?) ?: run {
      id = view_restoreTitleBottom
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_restoreTitleTop = R.id.restore_title_top
    val restoreTitleTop = (a_2.u(view_restoreTitleTop, view) as TextView?) ?: run {
      id = view_restoreTitleTop
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val view_termsText = R.id.terms_text
    // This is the last lookup that can fail with the missing-view message.
    val termsText = (a_2.u(view_termsText, view) as TextView?) ?: run {
      id = view_termsText
      return@run null
    } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    // Nineteen positional arguments, with the root first and the container tenth. The root cast
    // throws unless it is a FrameLayout. Because many arguments share the TextView type,
    // reordering them would still compile but would bind views to the wrong fields.
    return FragmentPremiumBinding(
		  view as FrameLayout,
		  closePremiumButton,
		  premiumScrollView,
		  premiumText1,
		  premiumText2,
		  premiumText3,
		  premiumTopContent,
		  purchasePremiumActionButton,
		  purchasePremiumActionsLayout,
		  view_purchasePremiumInfo2Container,
		  purchasePremiumPeriod,
		  purchasingIndicator,
		  restoreText,
		  restoreTextBottom,
		  restoreTextTop,
		  restoreTitle,
		  restoreTitleBottom,
		  restoreTitleTop,
		  termsText,
	  )
  }

  /**
   * The class keeps no fields, since id is local to invoke, so this single shared instance can
   * serve every bind.
   */
  companion object {
    val BINDER: PremiumBinder = PremiumBinder()
  }
}
