package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import billing.BillingConnection
import com.obrezo.app.databinding.FragmentPaymentFailedBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import content.ContentMapper
import activity.PremiumPurchaseDestination as PaymentFailedNavigation
import app.premium.ui.PaymentFailedFragmentArgs
import premium.PaymentFailedViewModel
import purchases.BillingDataSource
import viewbinding.viewBinding

class PaymentFailedFragment : Fragment(2131558515) {

    /**
     * Set in onAttach. Reading either field before that throws
     * UninitializedPropertyAccessException, and onViewCreated relies on both being set.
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
        val component = d_2.u(this)
        val appComponent = component.appComponent
        // Dependencies are assigned on the first access of the lazy view model, before setUp and
        // the retry run.
        viewModel.apply {
            handler = appComponent.handler()
            dispatcher = component.dispatcher()
            eventLogger = appComponent.eventLoggerProvider.get()
            network = component.network()
            resources = appComponent.resourcesProvider.get()
            pIIPublicParameterProvider = component.piiPublicParameterProvider()
            rCPublicParameterProvider = component.rcPublicParameterProvider()
            premiumAudioQualitiesConverter = component.premiumParameterProvider()
            audioQualitiesConverter = ContentMapper(appComponent.contentRepositoryProvider.get())
            programCountryConverter = appComponent.programCountryConverterProvider.get()
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting the title on every resume restores it after another screen has changed it.
        requireActivity().setTitle(2132017822)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigation = PaymentFailedNavigation(
            requireActivity(),
            billingClient,
            billingDataSource,
            f_2.d(this)
        )
        // The product is converted once from the arguments, and the retry block captures that
        // converted value.
        val product = toProduct(args.product)
        // requireActivity is evaluated only when this block runs. It throws if the fragment is no
        // longer attached by then.
        val onUserContextConfirmed = {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewModel.setUp(navigation) {
            viewModel.retryPurchase(product, onUserContextConfirmed)
        }
    }
}
