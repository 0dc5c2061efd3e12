package app.ui.actions

/** Where a social sign-in goes when the provider gave no email: the add-email screen. */
interface ThirdPartyLoginActions {
    fun openThirdPartyLogin(identityProvider: String, userToken: String, displayName: String)
}
