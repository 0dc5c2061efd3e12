/*
 * Sends one member-creation request: registerMember when the flag is true, createMember otherwise.
 * Both calls get the password twice and the literal "mobile".
 */
package app.auth3

import app.model.state.Result

class MobileAuthRequest(
    private val useSecondaryEndpoint: Boolean,
    private val repository: RemoteMemberSessionDataSource,
    private val email: String,
    private val password: String
) {
    /**
     * There is no retry here; AuthenticateAction wraps this call in retryWithDefaults.
     */
    suspend operator fun invoke(): Result<Unit> =
        if (useSecondaryEndpoint) {
            repository.api.registerMember(email, password, password, "mobile")
        } else {
            repository.api.createMember(email, password, password, "mobile")
        }
}
