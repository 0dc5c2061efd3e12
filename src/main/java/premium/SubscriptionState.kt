package premium

/** Where the premium pass activation stands, as its screen shows it. */
enum class SubscriptionState { INITIAL, Loading, Error }
