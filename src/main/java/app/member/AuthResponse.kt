package app.member

/** The outcome of a social sign-in (POST social_identities). */
sealed class AuthResponse

typealias AuthResult2 = AuthResponse

/** The social identity is linked to another member, or its email belongs to another account. */
object SocialAlreadyLinked : AuthResponse()

/** The user cancelled the sign-in. */
object Cancelled : AuthResponse()

/** A guest's sign-up went on without the social sign-in (a skippable provider error). */
object AuthSkipped : AuthResponse()
