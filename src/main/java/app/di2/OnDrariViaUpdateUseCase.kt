package app.di2

import premium.DrariViaOffers

/** Follows the pass offer made to the member. */
class OnDrariViaUpdateUseCase(val repository: DrariViaOffers)
