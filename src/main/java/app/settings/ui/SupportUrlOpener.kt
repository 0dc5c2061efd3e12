/*
 * Builds the customer support web address for the current user and opens it from the settings
 * activity. It gathers the member, the optional SSO token, the pass signal and the app version,
 * then appends them to the address as query parameters.
 */
package app.settings.ui

import account.extractMember
import userpass.toPassSignal
import activity.SettingsNavigation
import app.billing2.PremiumSubscription
import android.net.Uri
import app.web.openUrl

class SupportUrlOpener(private val owner: SettingsViewModel) {

    suspend fun open() {
        val member = owner.getMemberSso()
        val mediaSession = owner.getAuthContext()
        // With no auth context there is no token, and the sso_token parameter is then left out.
        val token = if (mediaSession == null) null else owner.getMemberSsoUrlQueryParameterUseCase.getQueryParameter(mediaSession).second

        val nav = owner.navigation as SettingsNavigation
        val memberInfo = extractMember(member)
        val memberId: Long? = memberInfo?.id
        val pass = member.toPassSignal()
        val version: String = owner.getAppVersionInfoUseCase.getAppVersion(false)

        // Only a PremiumSubscription can map to trial or premium; for example, a trial
        // subscription gives user-type=trial, and any other pass gives free.
        val userType: String = when (pass) {
            is PremiumSubscription -> {
                if (pass.subscription.trial) "trial" else "premium"
            }
            else -> "free"
        }

        val sb = StringBuilder()
        sb.append("https://www.music-app.example/customer-support?platform=Android")
        sb.append("&user-type=" + userType)
        sb.append("&version=$version")
        sb.append("&in_app=1")
        // member_id is appended only when a member with an id was extracted.
        if (memberId != null) {
            sb.append("&member_id=$memberId")
        }
        if (token != null) {
            sb.append("&sso_token=" + token)
        }
        val url = sb.toString()

        val activity = nav.activity
        openUrl(activity, Uri.parse(url))
    }
}
