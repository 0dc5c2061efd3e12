/*
 * Shows the premium plan picker as a Compose screen backed by PremiumPlansViewModel. onAttach
 * takes the billing client and billing data source from the app component and injects the view
 * model. onViewCreated combines them with the activity and nav controller into a
 * BillingDestination and binds it, and plans load in the bind callback.
 */
package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.android.billingclient.api.BillingClient as AppBillingClient
import androidx.navigation.fragment.findNavController
import com.obrezo.app.R
import com.bumptech.glide.d_2
import compose.fragmentComposeView
import app.billing.IapBillingDataSource
import activity.BillingDestination
import premium.PremiumPlansViewModel

class PremiumPlansFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both lateinit fields are set here because onViewCreated reads them; reading either one
        // before onAttach would throw.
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

    private val viewModel by viewModels<PremiumPlansViewModel>()

    // region Lifecycle callbacks

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return fragmentComposeView(this) { PremiumPlansScreen(viewModel) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            val navigation = BillingDestination(
                requireActivity(),
                billingClient,
                billingDataSource,
                findNavController(),
            )
            // loadPlans runs from the bind callback, so it starts after the navigation is handed
            // over and runs again for each new view.
            bindNavigation(navigation) { loadPlans() }
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.premium_plan_picking_page_title)
    }

    // endregion
}
