package app.billing2

/** Unit of a subscription term. The paywall picks its labels by this declaration order. */
enum class TermUnit { Other, Day, Week, Month, Year }
