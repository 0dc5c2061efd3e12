/*
 * Holds a fixed list of two sample plans and the composable that links PremiumPlansViewModel to
 * PaywallSurface. PremiumPlansContent collects publicState starting from LoadingState, derives a
 * loading flag and the loaded data, and routes plan selection and the terms and privacy links back
 * to the view model.
 */
package app.premium.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.billing2.GooglePlayProduct
import app.billing2.Product
import app.billing2.ProductData
import app.billing2.TermUnit
import premium.ButtonNone
import premium.LoadedState
import premium.LoadingState
import premium.MonthlyPrice
import premium.PremiumEvent
import premium.PremiumPlansViewModel
import premium.PriceNone
import premium.ProductDisplayInfo
import premium.Saving
import premium.Trial

/**
 * Prices are in micros: 48_000_000 is $48 a year, and 48 divided by 12 gives the 4_000_000 monthly
 * price. Against the $8 monthly plan, twelve months cost $96, so $48 is half, matching Saving(50).
 */
val plans = listOf(
  ProductDisplayInfo(
    productData = ProductData(
      product = Product(
        "yearly",
        "\$48",
        null,
        48_000_000L,
        "USD",
        "Yearly",
        null,
        null,
        TermUnit.Year,
        1,
        null,
        "30D",
        true,
        true,
        "yearly",
      ),
      googlePlayProduct = GooglePlayProduct(
        productId = "yearly",
        price = "\$48 / year",
        stringPrice = "",
        priceMicros = 48_000_000L,
        priceCurrencyCode = "USD",
        title = "Yearly",
        description = "",
        freeTrialPeriod = "1Y",
        introductoryPricePeriod = 30,
      )
    ),
    saving = Saving(50),
    monthlyPrice = MonthlyPrice(4_000_000L),
    button = Trial(30)
  ),
  ProductDisplayInfo(
    productData = ProductData(
      product = Product(
        "monthly",
        "\$8",
        null,
        8_000_000L,
        "USD",
        "Monthly",
        null,
        null,
        TermUnit.Month,
        1,
        null,
        null,
        false,
        false,
        "monthly",
      ),
      googlePlayProduct = GooglePlayProduct(
        productId = "monthly",
        price = "\$8 / month",
        stringPrice = "",
        priceMicros = 8_000_000L,
        priceCurrencyCode = "USD",
        title = "Monthly",
        description = "",
        freeTrialPeriod = "1M",
        introductoryPricePeriod = null,
      )
    ),
    saving = null,
    monthlyPrice = PriceNone,
    button = ButtonNone
  ),
)

@Composable
fun PremiumPlansContent(vm: PremiumPlansViewModel) {
  // Until the flow emits, state is LoadingState, so the first frame shows the loading case.
  val state by vm.publicState.collectAsState(LoadingState)
  val isLoading = state is LoadingState
  // A state that is neither LoadingState nor LoadedState gives isLoading false and null plans and
  // duration, so PaywallSurface receives no products.
  val loaded = state as? LoadedState

  PaywallSurface(
    isLoading = isLoading,
    plans = loaded?.products,
    duration = loaded?.offerExpiresIn,
    onPlanSelected = { vm(PremiumEvent.ProductSelect(it)) },
    onTermsClick = vm::toTermsOfService,
    onPrivacyClick = vm::toPrivacyPolicy,
  )
}
