/*
 * Shows the failed-payment screen, where the user can retry the purchase or take one of two other
 * routes from its buttons. onAttach pulls the billing client and billing data source from the app
 * component and injects the view model. onViewCreated relies on those fields being set to build
 * the navigation object. The product from the navigation arguments is converted to product data
 * and handed to a retry block registered with setUp, and each button gets a
 * PaymentFailedClickListener that holds this fragment and a kind number.
 */
package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.BillingClient as BillingConnection
import androidx.navigation.fragment.findNavController
import com.obrezo.app.R
import premium.retryPurchase
import premium.setUp
import com.obrezo.app.databinding.FragmentPaymentFailedBinding
import com.bumptech.glide.d_2
import activity.PremiumPurchaseDestination as PaymentFailedNavigation
import app.premium.ui.PaymentFailedClickListener
import app.premium.ui.PaymentFailedFragmentArgs
import premium.PaymentFailedViewModel
import app.billing.IapBillingDataSource as BillingDataSource
import viewbinding.viewBinding

class PaymentFailedFragment : Fragment(2131558515) {

    /**
     * Both fields are lateinit, so reading either one before onAttach has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingConnection
    lateinit var billingDataSource: BillingDataSource
    private val binding by viewBinding(FragmentPaymentFailedBinding::bind)
    private val args by navArgs<PaymentFailedFragmentArgs>()
    val viewModel by viewModels<PaymentFailedViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val billingComponent = d_2.u(this).appComponent
        this.billingClient = billingComponent.billingClientProvider.get()
        this.billingDataSource = billingComponent.billingDataSourceProvider.get()
        // The view model's dependencies come from the fragment component.
        d_2.u(this).inject(viewModel)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132017822)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigation = PaymentFailedNavigation(
            requireActivity(),
            billingClient,
            billingDataSource,
            findNavController()
        )
        val product = args.product.toProductData()
        // Handed to retryPurchase as a callback. Invoking it sends a back press through the
        // activity's dispatcher, so registered back callbacks run before the default back
        // handling.
        val onUserContextConfirmed = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewModel.setUp(navigation) {
            viewModel.retryPurchase(product, onUserContextConfirmed)
        }
        // Kind 0 buys the product again, kind 1 opens the contact form, kind 2 takes the notify route.
        binding.buttonAct.setOnClickListener(PaymentFailedClickListener(this, 0))
        binding.buttonClose.setOnClickListener(PaymentFailedClickListener(this, 1))
        binding.restorePurchases.setOnClickListener(PaymentFailedClickListener(this, 2))
    }
}
