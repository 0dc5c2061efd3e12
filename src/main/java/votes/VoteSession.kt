package votes

/**
 * What a vote request does: [upvote] sends a vote ("up" or "down"), [abstain] takes it back.
 */
enum class VoteSession { upvote, abstain }
