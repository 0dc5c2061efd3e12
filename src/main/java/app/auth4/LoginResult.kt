package app.auth4

/** The outcome of an email login (POST member_sessions). */
sealed class LoginResult
