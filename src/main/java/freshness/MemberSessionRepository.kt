package freshness

/** A source the user-context refresh syncs (member session, subscription status, premium pass). */
interface MemberSessionRepository
