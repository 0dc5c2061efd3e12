package app.main2

import app.stream.MemberSessionRepositoryImpl

/** The member's session as a screen acts on it: signing out drops the stored session. */
class AuthStateUseCase(private val sessionRepository: MemberSessionRepositoryImpl) {
    suspend fun logOut() = sessionRepository.saveSession(null)
}
