package com.obrezo.app.ui.premium

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import billing.AppBillingClient
import com.obrezo.app.R
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import compose.fragmentComposeView
import app.billing.IapBillingDataSource
import activity.BillingDestination
import offer.PremiumOfferProviderImpl
import app.cache.SharedHandler
import premium.PremiumPlansViewModel

/**
 * Plan-picking screen. The layout comes from Compose in onCreateView, so no layout id is passed to
 * Fragment().
 */
class PremiumPlansFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both lateinit fields are read in onViewCreated; onAttach always runs first, so they are
        // set by then.
        d_2.u(this).appComponent.apply {
            billingClient = billingClientProvider.get()
            billingDataSource = billingDataSourceProvider.get()
        }

        val component = d_2.u(this)
        // Runs on every attach, so a kept view model gets fresh dependencies each time.
        with(viewModel) {
            val appComponent = component.appComponent
            activityActionHandler = appComponent.provideActivityActionHandler()
            activityProvider = component.provideActivityProvider()
            toolbarUpdater = appComponent.toolbarUpdaterProvider.get()
            resourceResolver = component.provideResourceResolver()
            uiStateManager = appComponent.uiStateManagerProvider.get()
            authenticator = component.getAuthenticator()
            userManager = component.getUserManager()
            premiumOfferProvider = PremiumOfferProviderImpl(component.appComponent.productResolverProvider.get())
            queryParameterUseCase = component.getMemberSsoUrlQueryParameterUseCase()
            sharedHandler = SharedHandler(
                appComponent.provideSettingsRepository(),
                appComponent.analyticsTrackerProvider.get(),
            )
        }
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
                f_2.d(this@PremiumPlansFragment),
            )
            // Plans load only once the navigation is bound, and again on every new view.
            bindNavigation(navigation) { loadPlans() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset on each resume so the title comes back after returning from another screen.
        requireActivity().setTitle(R.string.premium_plan_picking_page_title)
    }

    // endregion
}
