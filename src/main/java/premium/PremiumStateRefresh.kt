/*
 * Reloads premium state; the other actions launch it on viewModelScope.
 */
package premium

internal suspend fun PremiumViewModel.premiumStateRefresh() {
    loadPremiumState()
}
