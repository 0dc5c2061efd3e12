package app.sso

import android.net.Uri
import app.bootstrap.AuthContext

/**
 * The website address that signs the member in there: [websiteUrl]'s sso page with the session's
 * SSO token, and the source that asked for it when there is one.
 */
class GetWebsiteUrlWithSsoUseCase(private val websiteUrl: String) {
    suspend fun getUrl(auth: AuthContext, ssoSource: String?): String =
        Uri.parse(websiteUrl).buildUpon().appendPath("sso")
            .appendQueryParameter("token", auth.memberSession.ssoToken)
            .apply { if (ssoSource != null) appendQueryParameter("source", ssoSource) }
            .build().toString()
}
