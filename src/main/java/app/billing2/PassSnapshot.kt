package app.billing2

/** What the subscription status lookup found for a member: an active or an expired subscription. */
interface PassSnapshot
