package voting

/** A member's vote on a track. */
enum class Vote { UP, DOWN, NONE }
