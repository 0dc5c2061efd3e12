package userpass

import app.billing2.DrariViaEvent
import app.bootstrap.MemberSsoSource
import app.bootstrap.toAuthContext

/** The premium access of a user context: none without a session. */
fun MemberSsoSource.toPassSignal(): DrariViaEvent? = toAuthContext()?.premiumAccess
