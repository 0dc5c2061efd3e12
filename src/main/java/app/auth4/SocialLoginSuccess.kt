/*
 * Sign-up result carrying the SocialLoginInfo, printed as Success(socialLoginInfo=...).
 */
package app.auth4

data class SocialLoginSuccess(val socialLoginInfo: SocialLoginInfo): SignUpResult() {

	override fun toString(): String = "Success(socialLoginInfo=$socialLoginInfo)"
}
