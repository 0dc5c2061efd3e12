package app.di3

import androidx.fragment.app.Fragment

/**
 * The dependency graph of one fragment: its activity's graph, and the injection of the view
 * models that fragments hand in.
 */
class FragmentComponent(val fragment: Fragment) {

    val activityComponent: ActivityComponent = ActivityComponent.create(fragment.requireActivity())

    val appComponent: AppComponent get() = activityComponent.appComponent

    /** The player's view model reads the app's player state. */
    fun inject(viewModel: app.player3.PlayerViewModel) {
        viewModel.observePlayer(appComponent.playerStateFlowsProvider.get())
    }

    /** The premium screen's view model: premium access, the plans' products, the store, analytics. */
    fun inject(viewModel: premium.PremiumViewModel) = with(appComponent) {
        injectScreen(viewModel)
        viewModel.getPromotedProductDataUseCase = app.usecase.GetPromotedProductDataUseCase(productsManagerProvider.get(), productResolverProvider.get())
        viewModel.getProductDataListUseCase = app.catalog.GetProductDataListUseCase(app.billing2.ProductDataRepository(productResolverProvider.get()))
        viewModel.product = app.product.Product(null)
        viewModel.sendInitiatedCheckoutAnalyticsUseCase = app.debug.SendInitiatedCheckoutAnalyticsUseCase(analyticsTrackerProvider.get())
        viewModel.checkoutEventUseCase = app.debug.CheckoutEventUseCase(analyticsTrackerProvider.get())
        viewModel.onBannerUpdateUseCase = app.banner.OnBannerUpdateUseCase(bannerRepositoryProvider.get())
        viewModel.getRenewalDateUseCase = app.renewal.GetRenewalDateUseCase()
        viewModel.refreshPremiumAccessUseCase = app.access.RefreshPremiumAccessUseCase(userContextManager())
        viewModel.getNetworkNameUseCase = app.usecase.GetNetworkNameUseCase()
        viewModel.getProductInfoUseCase = app.domain.UseCaseHolder(app.productinfo.ProductInfoRepository(productsManagerProvider.get()))
        viewModel.packageName = app.config.PackageName(application.packageName)
        viewModel.searchState = app.search.SearchState()
        viewModel.premiumStatusUseCase = app.usecase.PremiumStatusUseCase()
        viewModel.authStateUseCase = app.main2.AuthStateUseCase(memberSessionRepositoryProvider.get())
        viewModel.purchaseStateStream = purchaseStateStreamProvider.get()
        viewModel.appStore = appStoreProvider.get()
        val baseUrl = apiBaseUrlProvider.get()
        viewModel.getPremiumSsoUrlUseCase = app.usecase.GetSsoUrlUseCase(baseUrl, "premium")
        viewModel.getManageSubscriptionSsoUrlUseCase = app.usecase.GetSsoUrlUseCase(baseUrl, "settings/subscription")
        val events = app.analytics.EventLogger()
        viewModel.sendManageSubscriptionTapAnalyticsUseCase = app.usecase.TapAnalyticsUseCase(app.usecase.EventTracker(analyticsTrackerProvider.get()), events)
        viewModel.sendPremiumPageVisitAnalyticsUseCase = app.usecase.TapAnalyticsUseCase(app.usecase.EventTracker(analyticsTrackerProvider.get()), events)
        viewModel.getPendingProductUseCase = app.usecase.GetPendingProductUseCase(
            purchases.PurchaseStorage(app.keyvalue.KeyValueStorage(application, kotlinx.coroutines.Dispatchers.IO)), moshiProvider.get(), productResolverProvider.get()
        )
    }

    /** The purchase-processing screen's view model: the purchase processor and the store's purchases. */
    fun inject(viewModel: premium.PremiumProcessingViewModel) = with(appComponent) {
        injectScreen(viewModel)
        viewModel.purchaseProcessor = purchaseProcessorProvider.get()
        viewModel.billingDataSource = billingDataSourceProvider.get()
    }

    /** The payment-failed screen's view model. */
    fun inject(viewModel: premium.PaymentFailedViewModel) = with(appComponent) {
        injectScreen(viewModel)
    }

    /** The premium pass activation's view model. */
    fun inject(viewModel: premium.SubscriptionStateViewModel) = with(appComponent) {
        val userContexts = userContextManager().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContexts)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContexts)
        viewModel.activateDrariViaUseCase = app.domain.UseCaseHolder(
            app.bootstrap.DrariViaActivator(drariViaManagerProvider.get().drariViaRepository, deviceIdProvider.get(), userContextManager())
        )
    }

    /** The plan-picking screen's view model: the plans' products, checkout analytics. */
    fun inject(viewModel: premium.PremiumPlansViewModel) = with(appComponent) {
        injectScreen(viewModel)
        viewModel.productDataRepository = app.billing2.ProductDataRepository(productResolverProvider.get())
        viewModel.sendInitiatedCheckoutAnalyticsUseCase = app.debug.SendInitiatedCheckoutAnalyticsUseCase(analyticsTrackerProvider.get())
    }

    /** What every premium screen's view model reads: the user context, the screen's UI state, analytics, tune-in requests. */
    private fun injectScreen(viewModel: app.main2.AuthenticatedViewModel) = with(appComponent) {
        val userContexts = userContextManager().userContextState
        viewModel.onUserContextUpdateUseCase = app.main2.OnUserContextUpdateUseCase(userContexts)
        viewModel.loadUserContextUseCase = app.main2.LoadUserContextUseCase(userContexts)
        viewModel.uiStateManager = uiStateManagerProvider.get()
        viewModel.toolbarUpdater = toolbarUpdaterProvider.get()
        viewModel.sendScreenOpenedAnalyticsUseCase = app.auth.LoginAnalytics(analyticsTrackerProvider.get(), 0)
        viewModel.onTuneInRequestUseCase = app.main2.CastMediaUseCase(playbackObservableProvider.get())
    }
}
