package app.auth2

/** The identity service's (Firebase Auth's) answer to a credential: a token, an error, or nothing. */
sealed class SignInResult
