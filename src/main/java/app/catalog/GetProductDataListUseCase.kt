package app.catalog

/** Gives the plans' products as the store sells them; [repository] is the app.billing2.ProductDataRepository. */
class GetProductDataListUseCase(val repository: Any)
