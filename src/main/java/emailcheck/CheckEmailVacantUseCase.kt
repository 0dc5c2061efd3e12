package emailcheck

import app.auth3.AvailabilityRemoteSource

/** Whether an email is still free for a new account; the add-email step asks its remote source. */
class CheckEmailVacantUseCase(val remoteSource: AvailabilityRemoteSource)
