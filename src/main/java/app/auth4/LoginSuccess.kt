/*
 * Social login result carrying the SocialLoginInfo of a successful login.
 */
package app.auth4

data class LoginSuccess(val socialLoginInfo: SocialLoginInfo): SocialLoginResult() {

	override fun toString(): String = "Success(socialLoginInfo=$socialLoginInfo)"
}
