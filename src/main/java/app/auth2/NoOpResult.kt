package app.auth2

/** No sign-in took place (the identity service's task was cancelled or gave no token). */
object NoOpResult : SignInResult()
