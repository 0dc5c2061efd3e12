package app.billing2

/** Store details of a purchase: the package of the app it was bought in. */
data class ProductOffer(val packageName: String?)
