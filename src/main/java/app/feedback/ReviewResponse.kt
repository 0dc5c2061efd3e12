package app.feedback

/** The user's answer to the store review request prompt. */
enum class ReviewResponse { YES_RATE_APP, NO_THANKS, MAYBE_LATER, REVIEW_REQUESTED, ALREADY_REVIEWED }
