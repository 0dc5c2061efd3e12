package app.premium

import app.billing2.DrariViaSignal
import app.bootstrap.AuthContext

/** Whether the user context has premium access now: a subscription or an active pass. */
val AuthContext.isPremium: Boolean get() = premiumAccess is DrariViaSignal
