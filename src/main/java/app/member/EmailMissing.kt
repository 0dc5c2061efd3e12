/*
 * The AuthResponse case that holds a user token, an identity provider and a display name.
 */
package app.member

data class EmailMissing(
    val userToken: String,
    val identityProvider: String,
    val displayName: String
) : AuthResponse()
