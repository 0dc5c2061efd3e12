package searchdomain

/** The value a provider gave, which the caller requires. */
fun <T : Any> T?.checkNotNullProvided(): T = checkNotNull(this) { "Provider returned null" }
