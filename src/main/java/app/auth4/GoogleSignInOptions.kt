/*
 * Social sign-in options that carry only a web client ID string.
 */
package app.auth4

data class GoogleSignInOptions(val webClientId: String) : SocialSignInOptions
