package app.login2

/**
 * Sends the "Login_Tapped" analytics event.
 *
 * @param platform A [String] identifier for the login platform
 */
internal suspend fun LoginViewModel.sendLoginTappedAnalyticsCoroutine(
    platform: String
) {
    // The platform string goes into the event's Platform property unchanged.
    sendLoginTappedAnalyticsUseCase.analyticsTracker.track(
        "Login_Tapped",
        mapOf("Platform" to platform)
    )
}
