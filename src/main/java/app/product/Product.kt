package app.product

/** The product a premium screen was opened for (by its store sku), if any. */
data class Product(val productId: String?)
