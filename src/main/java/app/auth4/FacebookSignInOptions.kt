/*
 * Social sign-in options that carry only a list of permission strings.
 */
package app.auth4

data class FacebookSignInOptions(val permissions: List<String>) : SocialSignInOptions
