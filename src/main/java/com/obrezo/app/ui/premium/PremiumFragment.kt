package com.obrezo.app.ui.premium

import analytics.MultiAnalyticsService
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.premium.ui.PremiumFragmentArgs
import billing.AppBillingClient
import com.obrezo.app.R
import app.premium.databinding.FragmentPremiumBinding
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import config.PremiumServiceKeyProvider
import discount.DiscountBannerHandler
import app.core2.DispatchHelper
import domain.PostMobileAuthTokenUseCaseImpl
import domain.PurchaseManagerImpl
import app.bridge.MultiTaskHandler
import app.billing.IapBillingDataSource
import login.MobileLoginRepository
import activity.PurchaseDestination
import offer.PremiumOfferProviderImpl
import storage.PurchaseStorageHandler
import usecase.GooglePurchaseEntitlementResolverImpl
import usecase.OpenAppSubscriptionUrlUseCaseImpl
import usecase.RestorePurchaseUseCase
import viewbinding.viewBinding
import premium.PremiumViewModel

/**
 * Premium account screen. The view model gets its dependencies by hand in onAttach, which runs
 * before onCreate and onViewCreated.
 */
class PremiumFragment : Fragment(R.layout.fragment_premium) {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // billingClient and billingDataSource are lateinit and are read in onViewCreated, so they
        // must be assigned here; onAttach always runs before the view is created.
        d_2.u(this).appComponent.apply {
            billingClient = billingClientProvider.get()
            billingDataSource = billingDataSourceProvider.get()
        }

        val component = d_2.u(this)
        // This runs on every attach, including after recreation when the same view model instance
        // is kept, so each attach replaces its dependencies with new ones from the component.
        with(viewModel) {
            val appComponent = component.appComponent
            activityActionHandler = appComponent.provideActivityActionHandler()
            activityProvider = component.provideActivityProvider()
            toolbarUpdater = appComponent.toolbarUpdaterProvider.get()
            resourceResolver = component.provideResourceResolver()
            uiStateManager = appComponent.uiStateManagerProvider.get()
            authenticator = component.getAuthenticator()
            userManager = component.getUserManager()
            purchaseManager = PurchaseManagerImpl(
                appComponent.productsManagerProvider.get(),
                appComponent.productResolverProvider.get(),
            )
            premiumOfferProvider = PremiumOfferProviderImpl(appComponent.productResolverProvider.get())
            // Only resolves the products manager; the result is unused
            appComponent.productsManagerProvider.get()
            analyticsService = MultiAnalyticsService(
                appComponent.appsFlyerAnalyticsProvider.get(),
                appComponent.cleverTapAnalyticsProvider.get(),
            )
            queryParameterUseCase = component.getMemberSsoUrlQueryParameterUseCase()
            openAppSubscriptionUrlUseCase = OpenAppSubscriptionUrlUseCaseImpl(
                appComponent.appsFlyerAnalyticsProvider.get(),
                appComponent.cleverTapAnalyticsProvider.get(),
            )
            discountBannerHandler = DiscountBannerHandler(appComponent.discountRepositoryProvider.get())
            premiumServiceKeyProvider = PremiumServiceKeyProvider(appComponent.remoteConfigProvider.get())
            mobileLoginRepository = MobileLoginRepository(appComponent.userApiProvider.get())
            dispatchHelper = DispatchHelper(12)
            multiTaskHandler = MultiTaskHandler(appComponent.purchaseHistoryProvider.get())
            coroutineDispatchers = appComponent.coroutineDispatchersProvider.get()
            restorePurchaseUseCase = RestorePurchaseUseCase(
                appComponent.accountRepositoryProvider.get(),
                appComponent.sessionRepositoryProvider.get(),
                appComponent.analyticsLoggerProvider.get(),
            )
            postMobileAuthTokenUseCase = PostMobileAuthTokenUseCaseImpl(
                component.provideAuthTokenService(),
                appComponent.authManagerProvider.get(),
            )
            premiumStateHolder = appComponent.premiumStateHolderProvider.get()
            gatewayPurchaseEntitlementResolver = appComponent.gatewayPurchaseEntitlementResolverProvider.get()
            googlePurchaseEntitlementResolver = GooglePurchaseEntitlementResolverImpl(
                PurchaseStorageHandler(appComponent.inMemoryCacheProvider.get()),
                appComponent.productResolverProvider.get(),
                appComponent.moshiHolderProvider.get(),
            )
        }
    }

    private lateinit var billingClient: AppBillingClient
    private lateinit var billingDataSource: IapBillingDataSource

    private val viewModel by viewModels<PremiumViewModel>()
    private val navArgs by navArgs<PremiumFragmentArgs>()
    /**
     * Persisted only when a premium offer id was passed in; otherwise it starts as false after
     * recreation.
     */
    private var purchaseRequestProcessed = false
    private val binding by viewBinding(FragmentPremiumBinding::bind)

    // region Lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // False when there is no saved state or the key was never written.
        purchaseRequestProcessed = savedInstanceState?.getBoolean(ARGS_PURCHASE_REQUEST_PROCESSED) ?: false

        // Observed with the fragment itself rather than viewLifecycleOwner, so one observer lives
        // from onCreate to onDestroy and is not added again when the view is recreated.
        viewModel.requestPurchase.observe(this) {
            // The flag only changes for screens opened with a specific offer; without one it stays
            // false.
            if (navArgs.premiumOfferId != null) {
                purchaseRequestProcessed = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.signOut.setOnClickListener { viewModel.logout() }

        with(viewModel) {
            // Navigation is rebuilt for each new view, so it always holds the current activity and
            // the lateinit billing objects.
            val navigation = PurchaseDestination(
                requireActivity(),
                billingClient,
                billingDataSource,
                f_2.d(this@PremiumFragment),
            )
            // onNavigationReady runs only through bindNavigation's callback, after the navigation
            // has been handed to the view model.
            bindNavigation(navigation) { onNavigationReady(navigation) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back after another screen has changed it.
        requireActivity().setTitle(R.string.account_settings_premium)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Mirrors the check in the observer: the flag is written only when an offer id exists, so
        // restoring without one yields false.
        if (navArgs.premiumOfferId != null) {
            outState.putBoolean(ARGS_PURCHASE_REQUEST_PROCESSED, purchaseRequestProcessed)
        }
    }

    // endregion

    companion object {
        private const val ARGS_PURCHASE_REQUEST_PROCESSED = "PremiumFragment.ARGS_PURCHASE_REQUEST_PROCESSED"
    }
}
