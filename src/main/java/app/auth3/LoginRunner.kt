/*
 * Runs LoginRequest under retryWithDefaults and returns that result with no further mapping.
 */
package app.auth3

import app.parcel.retryWithDefaults

class LoginRunner(
    private val repository: RemoteMemberSessionDataSource,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke() =
        retryWithDefaults(block = LoginRequest(repository, email, password)::invoke)
}
