package app.member

/** The session health check's finding: IDLE, or the session was confirmed invalid on the server. */
enum class HealthCheckStatus { IDLE, INVALIDITY_CONFIRMED }

typealias MemberSessionStatus = HealthCheckStatus
typealias MemberSessionHealthCheckStatus = HealthCheckStatus

typealias AccessLevel = InvalidSessionState
