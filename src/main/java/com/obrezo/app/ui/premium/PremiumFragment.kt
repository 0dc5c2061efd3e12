/*
 * Shows the premium account screen with a sign-out button and passes purchase navigation to
 * PremiumViewModel. onAttach gathers the billing client and data source and injects the view
 * model. onViewCreated wraps them, the activity and the nav controller in a PurchaseDestination
 * for bindNavigation. A purchase asked for in the arguments is forwarded once.
 * purchaseRequestProcessed is set when requestPurchase fires and is saved across recreation, and
 * after that it blanks the SKU and the promoted flag.
 */
package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.premium.ui.PremiumFragmentArgs
import com.android.billingclient.api.BillingClient as AppBillingClient
import androidx.navigation.fragment.findNavController
import com.obrezo.app.R
import app.premium.databinding.FragmentPremiumBinding
import com.bumptech.glide.d_2
import app.billing.IapBillingDataSource
import activity.PurchaseDestination
import viewbinding.viewBinding
import premium.PremiumViewModel

class PremiumFragment : Fragment(R.layout.fragment_premium) {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both lateinit fields must be set here because onViewCreated reads them to build the
        // PurchaseDestination, and onAttach runs before it.
        d_2.u(this).appComponent.apply {
            billingClient = billingClientProvider.get()
            billingDataSource = billingDataSourceProvider.get()
        }

        // The view model's dependencies come from the fragment component; this runs on every
        // attach, so a kept view model gets fresh ones.
        d_2.u(this).inject(viewModel)
    }

    private lateinit var billingClient: AppBillingClient
    private lateinit var billingDataSource: IapBillingDataSource

    private val viewModel by viewModels<PremiumViewModel>()
    private val navArgs by navArgs<PremiumFragmentArgs>()
    /**
     * True once the purchase asked for by the arguments has been handed on. It only becomes true
     * when productSku is set.
     */
    private var purchaseRequestProcessed = false
    private val binding by viewBinding(FragmentPremiumBinding::bind)

    // region Lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no saved state, or no saved key because productSku was null at save time, the flag
        // starts false.
        purchaseRequestProcessed = savedInstanceState?.getBoolean(ARGS_PURCHASE_REQUEST_PROCESSED) ?: false

        viewModel.requestPurchase.observe(this) {
            if (navArgs.productSku != null) {
                purchaseRequestProcessed = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.signOut.setOnClickListener { viewModel.logout() }

        with(viewModel) {
            val navigation = PurchaseDestination(
                requireActivity(),
                billingClient,
                billingDataSource,
                findNavController(),
            )
            // onNavigationReady runs only through bindNavigation's callback, after the navigation
            // has been handed to the view model.
            // A purchase asked for by the arguments starts once, not again after recreation.
            bindNavigation(navigation) {
                onNavigationReady(navigation, navArgs.productSku.takeUnless { purchaseRequestProcessed }, navArgs.startPromotedPurchase && !purchaseRequestProcessed)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.account_settings_premium)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only when productSku is set. Otherwise the flag can never have turned true, and
        // false is already the default on restore.
        if (navArgs.productSku != null) {
            outState.putBoolean(ARGS_PURCHASE_REQUEST_PROCESSED, purchaseRequestProcessed)
        }
    }

    // endregion

    companion object {
        private const val ARGS_PURCHASE_REQUEST_PROCESSED = "PremiumFragment.ARGS_PURCHASE_REQUEST_PROCESSED"
    }
}
