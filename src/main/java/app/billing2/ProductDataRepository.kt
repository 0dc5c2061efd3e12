package app.billing2

/** The products of the device's active mobile plan that the store sells, with the store's prices. */
class ProductDataRepository(private val productResolver: ProductResolver) {
    suspend fun getProductDataList(): List<ProductData> = productResolver.loadProductDataList()
}

/** The active mobile plan as the premium screen tells of it: its key and how many products it has. */
data class ProductInfo(val planKey: String, val productCount: Int)
