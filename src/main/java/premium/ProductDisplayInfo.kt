/*
 * Pairs one ProductData with how its ribbon, price and button are shown; only productData and
 * pricePresentation have no defaults.
 */
package premium

import app.billing2.ProductData

data class ProductDisplayInfo(
    val productData: ProductData,
    val ribbonContent: Saving? = null,
    val pricePresentation: PricePresentation,
    val buttonPresentation: ButtonPresentation = ButtonPresentation.Default,
    val shouldShowNonTrialDisclaimer: Boolean = false
)
