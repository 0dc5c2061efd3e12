/*
 * Turns catalog Products into ProductData by matching each sku against Google Play products loaded
 * through IapManager; findProductData searches available products, loadProductDataForProduct
 * searches existing ones.
 */
package app.billing2

import app.billing.IapManager

class ProductResolver(
    private val productsManager: SubscriptionService,
    private val iapManager: IapManager
) {
    companion object {
        /**
         * Returns null if the product has no sku or no Google Play product shares it; the first
         * match wins.
         */
        fun matchProductData(
            productObs: List<GooglePlayProduct>,
            product: Product
        ): ProductData? {
            val sku = product.sku ?: return null
            val googleProduct = productObs.firstOrNull { it.sku == sku } ?: return null
            return ProductData(product, googleProduct)
        }
    }

    suspend fun findProductData(product: Product) =
        iapManager.loadProducts()?.availableProducts?.let { productObs ->
            matchProductData(productObs, product)
        }

    suspend fun loadProductDataList(): List<ProductData> {
        val products = productsManager.fetchPurchaseToken()
        // Each product loads IapManager products again; unmatched products are dropped, so the
        // list can be shorter.
        return products.mapNotNull { findProductData(it) }
    }

    suspend fun loadProductDataForProduct(product: Product):
            ProductData? = iapManager.loadProducts()?.existingProducts?.let { productObs ->
        matchProductData(productObs, product)
    }

    suspend fun getProductDataBySku(sku: String): ProductData? {
        val purchases = productsManager.fetchPurchaseTokens()

        // Gives null when no fetched purchase carries this sku.
        return purchases.find { it.sku == sku }?.let{ loadProductDataForProduct(it) }
    }
}
