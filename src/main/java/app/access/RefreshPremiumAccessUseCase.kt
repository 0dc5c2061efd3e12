package app.access

import app.bootstrap.UserContextManager

/** Works the member's premium access out again (after a purchase, or when the premium screen opens). */
class RefreshPremiumAccessUseCase(val accessRepository: UserContextManager) {
    suspend operator fun invoke() = accessRepository.refreshPremiumAccess()
}
