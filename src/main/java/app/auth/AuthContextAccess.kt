package app.auth

import app.bootstrap.AuthContext

/** The signed-in member of a user context. */
fun AuthContext.member() = memberSession.member

/** The premium access worked out for the member (subscription, pass, or locked). */
fun AuthContext.passEvent() = premiumAccess
