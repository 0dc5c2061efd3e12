package app.ordering

/** The order a member's followed items are kept in: their own order ([USER]) or a server sort. */
enum class ItemOrdering { USER, FOLLOW_DATE, NAME_ASC, NAME_DESC, CHANNEL_ASC, CHANNEL_DESC, POPULARITY_DESC, NEWEST_DESC }
