package fblogin

import app.auth4.SignInProvider

/** What the Facebook login is asked with: the sign-in provider that shows Facebook's login. */
typealias FacebookLoginRequest = SignInProvider

/** The outcome of a Facebook login. */
sealed class FacebookLoginResult

data class FacebookLoginSuccess(val user: FacebookLoggedUser) : FacebookLoginResult()

/** A failed login; a skippable one lets a guest's sign-up go on without Facebook. */
data class FacebookLoginError(val exception: Exception, val skippable: Boolean) : FacebookLoginResult()

object FacebookLoginCancelled : FacebookLoginResult()

/** The Facebook user: email (when Facebook gave one), network name, user id and access token. */
data class FacebookLoggedUser(
    val email: String?,
    val socialNetwork: String,
    val socialNetworkUserId: String,
    val socialNetworkToken: String,
)
