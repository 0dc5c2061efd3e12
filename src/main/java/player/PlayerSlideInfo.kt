package player

enum class PlayerVisibility { EXPANDED, COLLAPSED, CLOSED, EXPANDING }

/**
 * Where the player panel is: its slide offset (-1 for a settled state) and its visibility.
 */
data class PlayerSlideInfo(val slideOffset: Float, val visibility: PlayerVisibility)
