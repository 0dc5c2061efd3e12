/*
 * Asks the api to create a session for the email and password and returns the api result
 * unchanged.
 */
package app.auth3

class LoginRequest(
    private val repository: RemoteMemberSessionDataSource,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() = repository.api.createSession(email, password)
}
