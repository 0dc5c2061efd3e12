/*
 * Builds the onboarding tour screen: a pager of tour pages with a row of tappable indicator
 * buttons, next and back buttons, a terms sentence with two clickable links, and error display.
 * Pager position, navigation, errors and analytics live in the activity-scoped TourViewModel, so
 * they outlive this fragment's view. onViewCreated must create the indicator buttons before
 * updateSelectedButton runs, because that method indexes into them. The fragment also listens on
 * the nav host's child fragment manager for the log-in prompt dialog's result and passes the
 * bundle to the view model.
 */
package com.obrezo.app.ui.onboarding.tour

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.obrezo.app.databinding.TourBinding
import com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import viewbinding.viewBinding
import onboarding.TourViewModel
import app.tour.TourPagerListener
import pages.tourPages
import routing.TourNavigation
import spans.setClickableSpan
import tour.TourPagerAdapter
import ui.applyBottomInset

class TourFragment : Fragment(2131558706) {
    /**
     * Activity scope keeps the saved pager position and error state across recreation of this
     * fragment's view.
     */
    val viewModel by activityViewModels<TourViewModel>()
    private val binding: TourBinding by viewBinding(TourBinding::bind)

    /**
     * Indicator buttons in page order, so button i selects page i.
     */
    private val buttons = ArrayList<ImageButton>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on first display; for example, step 2 of 5 is reported as
        // "2/5".
        val useCase = viewModel.sendTourScreenViewedAnalyticsUseCase
        useCase.analytics.trackEvent(
            "Tour_Step_Viewed",
            mapOf("Position_Viewed" to "${viewModel.viewedPosition}/${viewModel.tourStepCount}")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {

        val pages = tourPages
        // The fragment, and so this list, can outlive its view; without clearing, a recreated view
        // would append new buttons after stale ones and indices would stop matching pages.
        buttons.clear()

        pages.forEachIndexed { i, _ ->

            val hasMargin = i < pages.size

            val iconSizeInPixels = resources.getDimensionPixelSize(2131166713)
            val marginLeftInPixels = if (hasMargin) resources.getDimensionPixelSize(2131166712) else 0

            val indicator = ImageButton(requireContext())
            indicator.layoutParams = LinearLayout.LayoutParams(iconSizeInPixels, iconSizeInPixels).apply {
                setMargins(marginLeftInPixels,0,0,0)
                weight = 0f
            }
            indicator.setImageResource(
                if (indicator.isSelected) 2131231404
                else 2131231405
            )
            indicator.setBackgroundResource(0)
            indicator.scaleType = ImageView.ScaleType.CENTER_INSIDE

            indicator.setOnClickListener {
                viewPager.currentItem = i
                updateSelectedButton(i)
            }
            circleLayout.addView(indicator)
            buttons.add(indicator)
        }

        viewPager.registerOnPageChangeCallback(TourPagerListener(binding, this@TourFragment))
        viewPager.adapter = TourPagerAdapter(pages)

        viewModel.setNavigation(TourNavigation(this@TourFragment.findNavController()))
        // Passing false skips the scroll animation, so a restored position appears at once.
        viewPager.setCurrentItem(viewModel.currentOnboardingTourPagerPosition, false)
        updateSelectedButton(viewModel.currentOnboardingTourPagerPosition)
        next.setOnClickListener { binding.viewPager.currentItem++ }
        back.setOnClickListener { binding.viewPager.currentItem-- }

        val termsOfService = getString(2132018102)
        val privacyPolicy = getString(2132017948)
        val agreeToTermsText = getString(2132018107, termsOfService, privacyPolicy)
        // ClickableSpan taps only reach their handlers when the TextView has a LinkMovementMethod.
        agreeToTerms.movementMethod = LinkMovementMethod()
        val agreeToTermsSpannable = SpannableString(agreeToTermsText)
        // The format call above inserted each label into the sentence, so each can be found in
        // agreeToTermsText and made clickable.
        setClickableSpan(agreeToTermsSpannable, agreeToTermsText, termsOfService, false) {
            viewModel.onTermsOfServiceClick()
        }
        setClickableSpan(agreeToTermsSpannable, agreeToTermsText, privacyPolicy, false) {
            viewModel.onPrivacyPolicyClick()
        }
        agreeToTerms.text = agreeToTermsSpannable

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (it != null) viewModel.showError(it, this@TourFragment)
            else viewModel.clearError()
        }

        // The prompt dialog lives in the nav host, so its result is delivered to the host's child fragment manager.
        var fragment: Fragment? = this@TourFragment
        var navHostFragment: NavHostFragment? = null
        // Walks up the parent chain, checking the fragment itself and then its parent manager's
        // primary navigation fragment, and stops at the first NavHostFragment; if none is found,
        // no listener is registered.
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                navHostFragment = fragment
                break
            }
            val primaryNavigationFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavigationFragment is NavHostFragment) {
                navHostFragment = primaryNavigationFragment
                break
            }
            fragment = fragment.parentFragment
        }
        // Bound to viewLifecycleOwner, so the listener is removed with this view and added again
        // when the view is recreated.
        navHostFragment?.childFragmentManager?.setFragmentResultListener(
            LogInInsteadPromptDialogFragment.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            viewModel.navigateToLogInController(bundle)
        }

        bottomInsetSpacer.applyBottomInset()
    }

    /**
     * Repaints every indicator: the one at selectedIndex gets the first drawable and the others
     * get the second. With 3 buttons and index 1, only button 1 is marked. An index outside a
     * non-empty list throws.
     */
    fun updateSelectedButton(selectedIndex: Int) {
        buttons.forEachIndexed { _, button ->
            val resId = if (button == buttons[selectedIndex])
                2131231404
            else
                2131231405

            button.setImageResource(resId)
        }
    }
}
