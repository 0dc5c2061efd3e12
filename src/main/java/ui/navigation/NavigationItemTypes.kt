package ui.navigation

// the types of navigation item views
enum class ItemType {

    /**
     * Order matters, because the ordinals are used as RecyclerView view type ids.
     */
    PREMIUM_NAV_LINK,
    NAV_LINK,
    LABELED_DIVIDER,
    SIMPLE_DIVIDER
}
