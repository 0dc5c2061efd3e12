/*
 * Shows the promoted premium plan and routes its purchase and continue actions through
 * PremiumPromotedPlanViewModel. onAttach injects both the fragment and the view model.
 * onViewCreated then builds BillingNavigation from the injected billing client and hands it to the
 * view model. It also observes the view model's events to show errors or open a redemption URL.
 */
package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import androidx.navigation.fragment.findNavController

import billing.AppBillingClient

import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPremiumPromotedPlanBinding
import com.obrezo.app.databinding.PromotedPlanPurchaseBinding

import fragmentutil.onFragmentViewCreated

import injection.appComponent

import javax.inject.Inject

import navigation.BillingNavigation

import premiumviewmodels.PremiumPromotedPlanViewModel

import viewbinding.viewBinding

class PremiumPromotedPlanFragment : Fragment(R.layout.fragment_premium_promoted_plan) {

    /**
     * Filled by inject(this) in onAttach and used to build navigation once the view exists.
     */
    @Inject
    lateinit var billingClient: AppBillingClient

    /**
     * Assigned in onViewCreated, and reading it earlier throws.
     */
    lateinit var navigation: BillingNavigation

    private val binding by viewBinding(FragmentPremiumPromotedPlanBinding::bind)
    private val viewModel: PremiumPromotedPlanViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent().inject(this)
        appComponent().inject(viewModel)
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume so the activity title is restored when this screen comes back to the
        // front.
        requireActivity().setTitle(R.string.action_plan_promoted_title)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        navigation = BillingNavigation(requireActivity(), billingClient, findNavController(), 2)

        // Tied to the view lifecycle, so events stop being handled once the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is PremiumPlansFragmentEvent.ShowErrorAlert -> {
                    Dialogs.showBasic(context, it.message, positiveButtonText = android.R.string.ok)
                }

                is PremiumPlansFragmentEvent.ShowGooglePlayRedemption -> {
                    openURIAction(it.url)
                }
            }
        }

        viewModel.attachNavigation(navigation)
        viewModel.navigation = navigation

        // The purchase section is an included layout with its own binding
        val purchaseBinding = PromotedPlanPurchaseBinding.bind(binding.butPromotedPlanPurchase.container as LinearLayout)
        purchaseBinding.purchaseButton.setOnClickListener {
            viewModel.onPurchaseClicked()
        }
        binding.btnContinue.setOnClickListener {
            viewModel.promoPremiumPreviewClicked()
            // The view model is told of the click before navigation moves on, with no cancel
            // transition.
            navigation.showRemovePromoPremium(isCancelTransition = false)
        }

        onFragmentViewCreated(this)
    }
}
